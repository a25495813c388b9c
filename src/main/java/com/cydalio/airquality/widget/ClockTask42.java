package com.cydalio.airquality.widget;

import android.widget.RemoteViews;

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
		// changes go out too. The clock goes on views of its own, pushed as a partial update, so
		// the shared views don't gain three actions every tick.
		RemoteViews clock = new RemoteViews(service.getPackageName(), R.layout.widget42);
		clock.setTextViewText(R.id.time, service.timeFormat.format(new Date()));
		clock.setTextViewText(R.id.date, service.dateFormat.format(new Date()));
		clock.setTextViewText(R.id.week, DataUtils.getWeekday(new Date())); 
			
		UpdateService42.widgetManager.updateAppWidget(UpdateService42.widgetComponent, UpdateService42.remoteViews);
		UpdateService42.widgetManager.partiallyUpdateAppWidget(UpdateService42.widgetManager.getAppWidgetIds(UpdateService42.widgetComponent), clock);
    }
}
