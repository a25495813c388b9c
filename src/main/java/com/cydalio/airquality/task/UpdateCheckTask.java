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
		new VersionLoader();
		checker.updateInfo = VersionLoader.loadVersionInfo();

		// A null result means loading failed, reported as message 2.
		if (checker.updateInfo == null) {
			// 连接失败
			handler.sendEmptyMessage(2);
			return;
		}
		
		try {
			if (checker.updateInfo != null) {
				// Versions are compared as floats. For example "1.10" parses to 1.1, which is
				// lower than "1.9".
				final float newVersion = Float.parseFloat(checker.updateInfo.getVersion());
				// The context must be an Activity. Otherwise the cast throws and the catch reports
				// message 2.
				final Activity activity = (Activity) checker.context;
				final String packageName = activity.getPackageName();
				final float curVersion = Float.parseFloat(
						activity.getPackageManager().getPackageInfo(packageName, 0).versionName);
				
				// An equal or older server version means no update, message 0.
				if (newVersion <= curVersion) {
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
}
