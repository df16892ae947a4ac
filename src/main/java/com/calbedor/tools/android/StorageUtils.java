/*
 * Picks a cache directory. It uses a path under external storage when that storage is mounted and
 * the app holds write permission, and otherwise the app's internal cache directory.
 */
package com.calbedor.tools.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录
 */
public class StorageUtils {

	/**
	 * 应用自己的缓存目录: SD卡可用且有写权限时为SD卡根目录下的cacheDir, 否则为应用内部缓存目录
	 * 
	 * @param context
	 * @param cacheDir 如 "/CachePath/"
	 * @return
	 */
	public static File getOwnCacheDirectory(Context context, String cacheDir) {
		File appCacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& hasExternalStoragePermission(context)) {
			appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
		}
		// Falls back to internal cache in two cases: external storage was not chosen, or the
		// folder is missing and mkdirs fails.
		if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}

	private static boolean hasExternalStoragePermission(Context context) {
		// checkCallingOrSelfPermission also counts a permission held by an IPC caller, not only by
		// this app.
		int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return perm == PackageManager.PERMISSION_GRANTED;
	}
}
