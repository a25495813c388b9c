/*
 * Handler that applies UpdateService42's shared state to the widget42 views. RefreshTask42 sends
 * 101 after each run. The service and the receiver send 106 when they find no network. For 101 it
 * writes the reading's level text, AQI and update time into the shared static RemoteViews and
 * pushes them to every instance.
 */
package com.cydalio.airquality.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cydalio.airquality.R;
import com.cydalio.airquality.util.DataUtils;

final class MessageHandler42 extends Handler 
{
	/**
	 * 106 counts the countdown down and may take it below zero. 101 redraws from model, or with
	 * nothing loaded yet only pushes the views as they are.
	 */
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		
		if (msg.what == 106)
		{
			--UpdateService42.updateCountdown;
		}
		else if (msg.what == 101 && UpdateService42.model == null)
		{
			UpdateService42.widgetManager.updateAppWidget(UpdateService42.widgetComponent, UpdateService42.remoteViews);
		}
		else if (msg.what == 101)
		{
			// 今日更新
			UpdateService42.remoteViews.setTextViewText(R.id.facMax, UpdateService42.model.getFacMax());
			UpdateService42.remoteViews.setTextViewText(R.id.aqiLevel, UpdateService42.model.getAirHourLevel());

			// All six text views get the same AQI, but only index airLevel - 1 is shown, with its
			// image. For example, airLevel 3 shows tvAqi03 and ivAqi03 and hides the rest, and a
			// level outside 1 to 6 hides all six.
			for (int i = 0; i < UpdateService42.tvAqiIds.length; i++) 
			{
				UpdateService42.remoteViews.setTextViewText(UpdateService42.tvAqiIds[i], UpdateService42.model.getAqi() + "");
				if (UpdateService42.model.getAirLevel() - 1 == i) 
				{
					UpdateService42.remoteViews.setViewVisibility(UpdateService42.tvAqiIds[i], View.VISIBLE);
					UpdateService42.remoteViews.setViewVisibility(UpdateService42.ivAqiIds[i], View.VISIBLE);
				} 
				else 
				{
					UpdateService42.remoteViews.setViewVisibility(UpdateService42.tvAqiIds[i], View.GONE);
					UpdateService42.remoteViews.setViewVisibility(UpdateService42.ivAqiIds[i], View.GONE);
				}
			}

			// 更新时间
			UpdateService42.remoteViews.setTextViewText(R.id.updateTime, DataUtils.formatTime(UpdateService42.model.getAddTimeShow()));
			// This is a full update, so these settings stay in remoteViews and ClockTask42 pushes
			// them again on every tick.
			UpdateService42.widgetManager.updateAppWidget(UpdateService42.widgetComponent, UpdateService42.remoteViews);
		}
	}
}
