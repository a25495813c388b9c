package com.cydalio.airquality.widget;

import android.widget.RemoteViews;

import com.cydalio.airquality.R;
import com.cydalio.airquality.util.DataUtils;

import java.util.Date;
import java.util.TimerTask;

public final class ClockTask52 extends TimerTask 
{
	final UpdateService52 service;
	
	public ClockTask52(UpdateService52 service)
	{
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	public final void run() 
	{
		// Counter for log output only.
		UpdateService52.runtimeCount++;
		System.out.println("updatewidget runtime:" + UpdateService52.runtimeCount);
		// Runs on the Timer thread about every 3 s. It pushes the whole RemoteViews, including the
		// last AQI values and button visibility set elsewhere. The clock goes on views of its own,
		// pushed as a partial update, so the shared views don't gain three actions every tick.
		RemoteViews clock = new RemoteViews(service.getPackageName(), R.layout.widget52);
		clock.setTextViewText(R.id.time, service.timeFormat.format(new Date()));
		clock.setTextViewText(R.id.date, service.dateFormat.format(new Date()));
		clock.setTextViewText(R.id.week, DataUtils.getWeekday(new Date()));

		UpdateService52.widgetManager.updateAppWidget(UpdateService52.widgetComponent, UpdateService52.remoteViews);
		UpdateService52.widgetManager.partiallyUpdateAppWidget(UpdateService52.widgetManager.getAppWidgetIds(UpdateService52.widgetComponent), clock);
	}
}
