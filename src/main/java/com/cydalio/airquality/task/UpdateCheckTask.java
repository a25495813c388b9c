package com.cydalio.airquality.task;

import android.app.Activity;
import android.os.Handler;

import com.cydalio.airquality.api.VersionLoader;

final class UpdateCheckTask implements Runnable
{

	private final Handler handler;
	final UpdateChecker checker;
	
	UpdateCheckTask(final UpdateChecker checker, final Handler handler)
	{
		this.checker = checker;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		// The loaded result is stored on the checker so the dialog and the download can read it
		// later.
		checker.updateInfo = VersionLoader.loadVersionInfo();

		// A null result means loading failed, reported as message 2.
		if (checker.updateInfo == null) {
			// 连接失败
			handler.sendEmptyMessage(2);
			return;
		}
		
		try {
			if (checker.updateInfo != null) {
				// Versions are compared part by part as whole numbers, so "1.10" is higher than
				// "1.9" and "1.0.1" higher than "1.0".
				final String newVersion = checker.updateInfo.getVersion();
				// The context must be an Activity. Otherwise the cast throws and the catch reports
				// message 2.
				final Activity activity = (Activity) checker.context;
				final String packageName = activity.getPackageName();
				final String curVersion =
						activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
				
				// An equal or older server version means no update, message 0.
				if (compareVersions(newVersion, curVersion) <= 0) {
					// 无需更新
					handler.sendEmptyMessage(0);
					return;
				}
			}
			
			if (checker.updateInfo.getForcedUpdate() == 1) {
				// 强制更新
				handler.sendEmptyMessage(-1);
			} else {
				// 需要更新
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Compares dotted versions part by part, a missing part counting as 0. A part that is not a
	 * whole number throws NumberFormatException.
	 */
	private static int compareVersions(String a, String b)
	{
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int order = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (order != 0) {
				return order;
			}
		}
		return 0;
	}
}
