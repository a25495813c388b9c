package com.cydalio.airquality.task;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 自定义用于Widget	AQI获取服务
 * 
 */
public class NewAqiService extends Service{
	final Handler handler = new Handler();
	/**
	 * 1000 * 60 * 30 = 1,800,000 ms, one refresh every 30 minutes.
	 */
	int intervalMillis = 1000*60*30;
    Runnable refreshTask=new UpdateBroadcastTask(this);

	@Override
	public IBinder onBind(Intent intent) {		
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, intervalMillis);
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command posts the task again in place of a post still waiting, so one cycle
		// runs; the task reposts itself after every run.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, intervalMillis);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(refreshTask);
		super.onDestroy();
	}
}
