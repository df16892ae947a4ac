/*
 * Extends FileUtility with helpers that measure and delete the WebView cache directories. The size
 * helpers walk a directory recursively, sum file lengths divided by 1024 (KB) or 1024² (MB), and
 * format the total to two decimals. clearWebViewCache deletes the WebView databases and then each
 * cache directory that exists, using the recursive deleteFile(File).
 */
package com.veldatia.zhongjiale.utils;

import android.app.Activity;

import com.calbedor.tools.FileUtility;

import java.io.File;

public class NSFileUtility extends FileUtility {

	/**
	 * 获取WEBVIEW缓存大小(单位:兆)
	 * 
	 * @param activity
	 * @return
	 */
	public static String getWebViewCacheMBSize(Activity activity) {
		String m_cacheDirPath = activity.getCacheDir().getAbsolutePath()
				+ "/webviewCacheChromium";
		// Measures the webviewCacheChromium folder under the cache dir if it exists, otherwise the
		// app_webview/Cache folder under the app's data path.
		if (new File(m_cacheDirPath).exists()) {
			m_cacheDirPath = activity.getCacheDir().getAbsolutePath()
					+ "/webviewCacheChromium";
		} else {
			m_cacheDirPath = "/data/data/" + activity.getPackageName()
					+ "/app_webview/Cache";
		}
		File file = new File(m_cacheDirPath);
		double size = getDirMBSize(file);
		// Formats to two decimals, so 1.5 MB of files becomes "1.50" and is returned as "1.50M".
		String temp = String.format("%.2f", size);
		return temp + "M";
	}

	/**
	 * 获取WEBVIEW缓存大小(单位:KB)
	 * 
	 * @param activity
	 * @return
	 */
	public static String getWebViewCacheKBSize(Activity activity) {
		String m_cacheDirPath = activity.getCacheDir().getAbsolutePath()
				+ "/webviewCacheChromium";

		File file = new File(m_cacheDirPath);
		double size = getDirKBSize(file);
		String temp = String.format("%.2f", size);
		return temp + "KB";
	}

	public static double getDirKBSize(File file) {
		double size = 0;
		if (file.exists()) {

			if (file.isDirectory()) {
				File[] children = file.listFiles();
				for (File f : children)
					size += getDirKBSize(f);
				return size;
			} else {
				// A 2048-byte file counts as 2.0 KB; a missing path prints a notice and adds 0.
				size = file.length() / 1024.0;
			}
		} else {// 如果文件或文件夹不存在，返回0
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}
		return size;
	}

	/**
	 * 计算目录大小(M)
	 * 
	 * @param file
	 * @return
	 */
	public static double getDirMBSize(File file) {
		double size = 0.0;
		if (file.exists()) {

			if (file.isDirectory()) {
				File[] children = file.listFiles();
				for (File f : children)
					size += getDirMBSize(f);
				return size;
			} else {
				// A 3145728-byte file counts as 3.0 MB.
				size = file.length() / 1024.0 / 1024.0;
			}
		} else {// 如果文件或文件夹不存在，返回0M
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}
		return size;
	}

	/**
	 * 清楚APP里WEBVIEW缓存
	 * 
	 * @param activity
	 */
	public static void clearWebViewCache(Activity activity) {
		String apploadpath = activity.getFilesDir().getAbsolutePath()
				+ "/zjlcache";
		try {
			// A failure while deleting the databases is printed and does not stop the directory
			// deletion below.
			activity.deleteDatabase("webview.db");
			activity.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File file = new File(apploadpath);
		File webViewCacheDir = new File(activity.getCacheDir().getAbsolutePath()
				+ "/webviewCacheChromium");
		File webViewCacheDir2 = new File("/data/data/"
				+ activity.getPackageName() + "/app_webview/Cache");

		if (webViewCacheDir.exists())
			deleteFile(webViewCacheDir);
		if (file.exists())
			deleteFile(file);
		if (webViewCacheDir2.exists())
			deleteFile(webViewCacheDir2);
	}

	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File f = new File(path);
		if (f.exists())
			return f.delete();
		// Returns true only when the path existed and File.delete succeeded; this overload does
		// not recurse, so a non-empty directory is not removed.
		return false;
	}

	public static void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				// Children are deleted first because File.delete removes a directory only once it
				// is empty.
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}
}
