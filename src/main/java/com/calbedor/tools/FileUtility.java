/*
 * Opens assets, reads a whole stream into a string, and writes UTF-8 text to a file path, creating
 * missing parent folders. Read errors are printed and swallowed, while write errors reach the
 * caller.
 */
package com.calbedor.tools;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 文件读写
 */
public class FileUtility {

	/**
	 * 打开assets下的文件, 打开失败返回null
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static InputStream getAssetsFileStream(Context context, String fileName) {
		try {
			return context.getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			// Callers must check for null here, because readStringfromFile wraps the stream
			// directly without testing it.
			return null;
		}
	}

	/**
	 * 按给定编码读出流的全部内容并关闭流; 读取失败返回已读到的内容
	 * 
	 * @param in
	 * @param charset
	 * @return
	 */
	public static String readStringfromFile(InputStream in, String charset) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			// An unknown charset name throws UnsupportedEncodingException, which is an
			// IOException. It is caught below and an empty string is returned.
			reader = new BufferedReader(new InputStreamReader(in, charset));
			char[] buffer = new char[1024];
			int len;
			while ((len = reader.read(buffer)) != -1) {
				// Appends only the len chars actually read, because the last chunk usually fills
				// less than the 1024-char buffer.
				sb.append(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					// Closing the reader also closes the wrapped InputStreamReader and the
					// caller's stream, so the caller must not reuse it.
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 以UTF-8写入文件, 目录不存在时创建
	 * 
	 * @param data
	 * @param file 文件路径
	 * @param append 是否追加
	 * @throws IOException
	 */
	public static void writeFileUTF(String data, String file, boolean append) throws IOException {
		File f = new File(file);
		File parent = f.getParentFile();
		if (parent != null && !parent.exists()) {
			// The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
			// below throws FileNotFoundException.
			parent.mkdirs();
		}
		// With append set to false, an existing file is truncated. The finally block closes the
		// writer even when write throws, and closing flushes the buffered text.
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(f, append), "UTF-8");
		try {
			writer.write(data);
		} finally {
			writer.close();
		}
	}
}
