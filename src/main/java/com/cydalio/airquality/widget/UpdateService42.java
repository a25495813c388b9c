/*
 * Service that holds the widget42 state in static fields: the manager, component, shared
 * RemoteViews, latest reading and refresh countdown. onCreate builds these and registers for the
 * "update" broadcast and for screen on, screen off and time-tick broadcasts. It also schedules
 * ClockTask42 to push the clock and shared views every 2999 ms. Each start command writes the date
 * and weekday, then runs RefreshTask42 on a new thread, or posts 106 to MessageHandler42 when
 * there is no network.
 */
package com.cydalio.airquality.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.cydalio.airquality.R;
import com.cydalio.airquality.api.AqiLoader;
import com.cydalio.airquality.model.AqiRecord;
import com.cydalio.airquality.receiver.StartReceiver;
import com.cydalio.airquality.util.AppContextHelper;
import com.cydalio.airquality.util.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class UpdateService42 extends Service {
	static Context appContext;
	static ComponentName widgetComponent;
	public static AppContextHelper helper; 
	private Timer timer;
	private WidgetReceiver42 clickReceiver;
	private StartReceiver screenReceiver;
	
	static AppWidgetManager widgetManager ;
	/**
	 * One RemoteViews is changed by the handler, the refresh task and this service, and pushed
	 * whole by the clock task, so every change builds up here.
	 */
	static RemoteViews remoteViews;

	/**
	 * Only a value of 0 lets RefreshTask42 load. A loaded reading sets it to 200 and message 106
	 * decrements it.
	 */
	static int updateCountdown = 0;//控制刷新频率

	/**
	 * Indexed by air level minus one; ivAqiIds must keep the same length and order as tvAqiIds.
	 */
	static int[] tvAqiIds = { R.id.tvAqi01, R.id.tvAqi02, R.id.tvAqi03,
		R.id.tvAqi04, R.id.tvAqi05, R.id.tvAqi06 };
	static int[] ivAqiIds = { R.id.ivAqi01, R.id.ivAqi02, R.id.ivAqi03,
		R.id.ivAqi04, R.id.ivAqi05, R.id.ivAqi06 };

	static AqiLoader dataSource = new AqiLoader();
	static AqiRecord model;
	
	//更新UI线程
	static Handler uiHandler = new MessageHandler42();
	//数据更新线程
	static Runnable updateRunnable = new RefreshTask42();
	
	/**
	 * timeFormat is read only by ClockTask42 on the Timer thread; dateFormat is used there and in
	 * onStartCommand.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can't bind; the service runs only through start requests.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();
		
		// Names FreshWidget42, so every push from this service reaches that provider's instances.
		widgetComponent = new ComponentName(appContext,FreshWidget42.class);
		helper=new AppContextHelper(this);
		
		widgetManager=AppWidgetManager.getInstance(appContext);
		remoteViews = new RemoteViews(appContext.getPackageName(),R.layout.widget42);
		
		clickReceiver=new WidgetReceiver42(this);
		IntentFilter filter=new IntentFilter();  
        filter.addAction("update");  
		this.registerReceiver(clickReceiver, filter);
		
		screenReceiver = new StartReceiver();
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF); 
		screenFilter.addAction(Intent.ACTION_SCREEN_ON); 
		screenFilter.addAction(Intent.ACTION_TIME_TICK);
		this.registerReceiver(screenReceiver, screenFilter);
		
		timer = new Timer();
		// First tick after 10 ms, then every 2999 ms at a fixed rate; onDestroy cancels the Timer
		// thread.
		timer.scheduleAtFixedRate(new ClockTask42(this), 10, 2999);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onDestroy() {
		// Asks for this same service to be started again as it goes down. This one's clock and
		// receivers stop: the new one makes its own.
		AppContextHelper.startService(appContext, UpdateService42.class);
		timer.cancel();
		unregisterReceiver(clickReceiver);
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//更新日期和星期
		remoteViews.setTextViewText(R.id.date, dateFormat.format(new Date()));
		remoteViews.setTextViewText(R.id.week, DataUtils.getWeekday(new Date()));

		//启动后台更新数据
		if (helper.isNetworkAvailable())
		{
			// Each start gets a new thread; RefreshTask42 decides from updateCountdown whether to
			// load.
			new Thread(updateRunnable).start();
		}
		else
		{
			// With no network the countdown goes down by one here instead of in RefreshTask42.
			uiHandler.sendEmptyMessage(106);
		}
		
		//刷新
		widgetManager.updateAppWidget(widgetComponent, remoteViews);
		
		return super.onStartCommand(intent, flags, startId);
	}
}
