/*
 * Downloads the file at the checker's UpdateInfo URL to updata.apk in external storage, moving the
 * checker's progress dialog as bytes arrive. After a pause, it installs the file only if its
 * package name and signatures match the installed app, then closes the dialog. Any exception, an
 * unmounted card included, sends message 5 to the handler.
 */
package com.cydalio.airquality.task;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

final class ApkDownloadThread extends Thread
{

	private final Handler handler;
	final UpdateChecker checker;

	ApkDownloadThread(final UpdateChecker checker, final Handler handler)
	{
		this.checker = checker;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			int totalSize = 0;
			
			String strFilePath = checker.updateInfo.getUrl();
			
			ProgressDialog progDlg = checker.progressDialog;
			
			File updataFile = null;
			
			// Without mounted storage nothing is fetched and updataFile stays null, which the
			// check after the pause turns into a failure.
			if (Environment.getExternalStorageState().equals(	Environment.MEDIA_MOUNTED)) {
				URL url = new URL(strFilePath);
				URLConnection con = url.openConnection();

				//设置请求超时为5s  
				con.setConnectTimeout(5*1000);
				
				// Progress is kept as a percentage, so the maximum is 100.
				progDlg.setMax(100);
				
				//读入流
				InputStream is = con.getInputStream();				

				//sd卡目录
				updataFile = new File(Environment
						.getExternalStorageDirectory(), "updata.apk");
				FileOutputStream fos = new FileOutputStream(updataFile);
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int progress = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					totalSize += len;
					
					// Example: 512,000 of 1,024,000 bytes gives 51,200,000 / 1,024,000 = 50. The
					// product is a long, so large files don't overflow; without a length the
					// progress stays as it is.
					if (con.getContentLength() > 0) {
						progress = (int) (totalSize * 100L / con.getContentLength());
					}
					progDlg.setProgress(progress);
				}
				fos.close();
				bis.close();
				is.close();
			}
			sleep(3000);
			// Throwing here sends a rejected or missing file down the same catch path as a network
			// error.
			if (updataFile == null || !hasSameSignature(updataFile)) {
				throw new SecurityException("APK signature does not match the installed package");
			}
			checker.installApk(updataFile);
			checker.progressDialog.dismiss();
		} catch (Exception e) {
			// 下载失败
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	/**
	 * Reads the signing certificates from the downloaded archive and compares them with those of
	 * the installed package.
	 */
	private boolean hasSameSignature(File file) throws PackageManager.NameNotFoundException {
		PackageManager pm = checker.context.getPackageManager();
		String packageName = checker.context.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Returns false when the archive can't be parsed, carries no signatures, or names a
		// different package.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !packageName.equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		// Arrays.equals needs the same number of signatures in the same order, each one equal.
		return Arrays.equals(archive.signatures, installed.signatures);
	}
}
