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
import com.cydalio.airquality.util.AppContextHelper;
import com.cydalio.airquality.util.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * Service that holds the widget52 state in static fields and keeps it on screen. onCreate sets up
 * the manager, component and shared RemoteViews, registers for the refresh view's "update"
 * broadcast and schedules ClockTask52 every 3001 ms. Each start command writes the date and
 * weekday and starts RefreshTask52 on a new thread when the network is up. Otherwise it posts 106,
 * which MessageHandler52 ignores. In both cases it then pushes the views.
 */
public class UpdateService52 extends Service {
	static Context appContext;
	static ComponentName widgetComponent;
	public static AppContextHelper helper; 
	private Timer timer;

	WidgetReceiver52 receiver;
	private IntentFilter filter;
	
	/**
	 * Goes up twice per start command and once per RefreshTask52 run, and only feeds console
	 * output.
	 */
	static int updateCount=0;//刷新次数计数
	static AppWidgetManager widgetManager ;
	static RemoteViews remoteViews;

	/**
	 * Indexed by air level minus one; both arrays must keep the same length and order.
	 */
	static int[] tvAqiIds = { R.id.tvAqi01, R.id.tvAqi02, R.id.tvAqi03,
		R.id.tvAqi04, R.id.tvAqi05, R.id.tvAqi06 };
	static int[] ivAqiIds = { R.id.ivAqi01, R.id.ivAqi02, R.id.ivAqi03,
		R.id.ivAqi04, R.id.ivAqi05, R.id.ivAqi06 };

	static AqiLoader dataSource = new AqiLoader();
	static AqiRecord model;
	
	/**
	 * Counted and printed by ClockTask52 on each tick.
	 */
	static int runtimeCount=0;
	//更新UI线程
	static Handler uiHandler = new MessageHandler52();
	//数据更新线程
	static Runnable updateRunnable = new RefreshTask52();
	
	/**
	 * Read by ClockTask52 on the Timer thread; dateFormat is also used in onStartCommand.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();
		
		widgetComponent = new ComponentName(appContext,FreshWidget52.class);
		helper = new AppContextHelper(this);
		
		widgetManager=AppWidgetManager.getInstance(appContext);
		remoteViews = new RemoteViews(appContext.getPackageName(),R.layout.widget52);
		
		receiver = new WidgetReceiver52(this);
		filter=new IntentFilter();  
        filter.addAction("update");  
		this.registerReceiver(receiver, filter);
		
		
		timer = new Timer();
		// Fixed rate: first tick after 10 ms, then every 3001 ms.
		timer.scheduleAtFixedRate(new ClockTask52(this), 10, 3001);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onDestroy() {
		// Stops the clock ticks so they no longer push views after the service ends, and the
		// refresh broadcasts.
		timer.cancel();  //服务停止时取消定时任务
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		//更新日期和星期
		remoteViews.setTextViewText(R.id.date, dateFormat.format(new Date()));
		remoteViews.setTextViewText(R.id.week, DataUtils.getWeekday(new Date()));

		updateCount++;
		System.out.println("updatewidget(Context context):"+updateCount);
		//启动后台更新数据
		if (helper.isNetworkAvailable())
		{
			// Refreshes on every start request that finds a network; RefreshTask52 has no
			// countdown.
			new Thread(updateRunnable).start();
		}
		else
		{
			uiHandler.sendEmptyMessage(106);
		}
		
		//刷新
		widgetManager.updateAppWidget(widgetComponent, remoteViews);
		// Second increment in the same call, so updateCount rises by 2 per start command.
		updateCount++;
		System.out.println("updatewidget onStartCommand:"+updateCount);
		return super.onStartCommand(intent, flags, startId);
	}
}
