/*
 * Downloads one URL into a file under external storage, creating the folder path as needed. It
 * reports 0 or -1 instead of throwing.
 */
package com.cydalio.airquality.net;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a file from the network under external storage.
 */
public final class FileDownloader {

	/**
	 * Saves url as folder/fileName under external storage. Returns 0 on success and -1 on failure.
	 */
	public final int download(String url, String folder, String fileName) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// A non-200 status returns before the folder is created or any file is opened.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			File dir = new File(Environment.getExternalStorageDirectory(), folder);
			dir.mkdirs();
			InputStream in = connection.getInputStream();
			// FileOutputStream truncates an existing file of the same name, so a repeat download
			// replaces the earlier one.
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
}
