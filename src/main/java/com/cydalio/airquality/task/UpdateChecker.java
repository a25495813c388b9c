/*
 * Runs the update flow, with its package-visible fields shared with the helper classes.
 * checkUpdate loads updateInfo on a new thread and reports the result through the handler.
 * showUpdateDialog then offers a download, and downloadApk starts ApkDownloadThread, which calls
 * installApk. The context must be an Activity, because UpdateCheckTask casts it to one.
 */
package com.cydalio.airquality.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.cydalio.airquality.model.UpdateInfo;

import java.io.File;

/**
 * 主要功能列表：
 * 1、与服务器进行版本对比。
 * 2、提示用户新版本
 * 3、弹出升级对话框
 */
public final class UpdateChecker {
	Context context;
	
	ProgressDialog progressDialog;
	
	UpdateInfo updateInfo;
	
	public UpdateChecker(Context context) {
		this.context = context;
	}
	
	/**
	 * 检查更新线程
	 */
	public final void checkUpdate(Handler handler) {
		new Thread(new UpdateCheckTask(this, handler)).start();
	}

	/**
	 * 对话框
	 */
	public final void showUpdateDialog(Handler handler, int order) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("版本升级");
		// updateInfo stays null until a check has loaded it, so this method must only be called
		// after checkUpdate reports an update.
		builder.setMessage(updateInfo.getDescription());
		// 更新
		builder.setPositiveButton("立即", new UpdateConfirmListener(this, handler));
		
		//  强制更新时退出，否则稍后更新
		if (order == 1) {
			builder.setNegativeButton("退出", new ExitClickListener(this));
		} else {
			builder.setNegativeButton("稍后", new DismissClickListener(this));
		}
		
		builder.create().show();
	}

	/**
	 * 安装APK文件
	 */
	protected final void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 下载并显示下载进度。
	 */
	protected final void downloadApk(Handler handler) {
		// The dialog is created before the thread starts, because ApkDownloadThread reads this
		// field to set progress and dismiss the dialog.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在下载更新");
		progressDialog.show();
		new ApkDownloadThread(this, handler).start();
	}
}
