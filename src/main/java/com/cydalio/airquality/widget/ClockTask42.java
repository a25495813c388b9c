package com.cydalio.airquality.widget;

import com.cydalio.airquality.R;
import com.cydalio.airquality.util.DataUtils;

import java.util.Date;
import java.util.TimerTask;

public final class ClockTask42 extends TimerTask 
{
	final UpdateService42 service;
	
	public ClockTask42(UpdateService42 service)
	{
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	public final void run() 
	{
		// Runs on the Timer thread. It pushes the whole RemoteViews, so any pending AQI or button
		// changes go out too.
		UpdateService42.remoteViews.setTextViewText(R.id.time, service.timeFormat.format(new Date()));
		UpdateService42.remoteViews.setTextViewText(R.id.date, service.dateFormat.format(new Date()));
		UpdateService42.remoteViews.setTextViewText(R.id.week, DataUtils.getWeekday(new Date())); 
			
		UpdateService42.widgetManager.updateAppWidget(UpdateService42.widgetComponent, UpdateService42.remoteViews);
    }
}
