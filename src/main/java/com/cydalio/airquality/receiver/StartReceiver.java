package com.cydalio.airquality.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cydalio.airquality.SplashActivity;
import com.cydalio.airquality.util.AppContextHelper;
import com.cydalio.airquality.widget.UpdateService42;

/**
 * 开机启动广播事件处理
 *   
 */
public class StartReceiver extends BroadcastReceiver {
	private boolean serviceRunning = false;
	/**
	 * Set once a receiver for screen and time-tick broadcasts is registered below, so the process
	 * keeps just that one.
	 */
	private static boolean screenReceiverRegistered = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The custom start action only opens SplashActivity. Every other action runs the service
		// check below.
		if (!intent.getAction().equals("com.cydalio.airquality.start")) {
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			serviceRunning = false;
			// Matches by fully qualified class name. This string must be updated if
			// UpdateService42 is moved or renamed.
			for (ActivityManager.RunningServiceInfo service : manager
					.getRunningServices(Integer.MAX_VALUE)) {
				if ("com.cydalio.airquality.widget.UpdateService42"
						.equals(service.service.getClassName())) {
					serviceRunning = true;
				}
			}
			
			// Screen on, screen off and time tick are delivered only to receivers registered at
			// runtime, so one receiver is registered here, the first time.
			if (!serviceRunning) {
				if (!screenReceiverRegistered) {
					StartReceiver startReceiver = new StartReceiver();
					IntentFilter screenFilter = new IntentFilter();				
					screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
			        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
			        screenFilter.addAction(Intent.ACTION_TIME_TICK);
					context.registerReceiver(startReceiver,screenFilter);
					screenReceiverRegistered = true;
				}
				AppContextHelper.startService(context, UpdateService42.class);
			}
		} else {
			Intent splashIntent = new Intent(context, SplashActivity.class);
			
			// Starting an activity from a receiver context requires NEW_TASK, otherwise
			// startActivity throws.
			splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(splashIntent);
		}
	}

}
