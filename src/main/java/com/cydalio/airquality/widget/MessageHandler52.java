/*
 * Handler that applies UpdateService52's latest reading to the widget52 views. RefreshTask52 sends
 * 101 after each load. A null model only pushes the views unchanged. Otherwise the level text, AQI
 * and update time go into the shared static RemoteViews, which ClockTask52 pushes again every
 * tick.
 */
package com.cydalio.airquality.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cydalio.airquality.R;
import com.cydalio.airquality.util.DataUtils;

final class MessageHandler52 extends Handler 
{
	/**
	 * 106 is ignored; 101 redraws from model, or with nothing loaded only pushes the views as
	 * they are.
	 */
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		
		if (msg.what == 106)
		{
			// 无网络时不处理
		}
		else if (msg.what == 101 && UpdateService52.model == null)
		{
			UpdateService52.widgetManager.updateAppWidget(UpdateService52.widgetComponent, UpdateService52.remoteViews);
		}
		else if (msg.what == 101)
		{
			UpdateService52.remoteViews.setTextViewText(R.id.facMax, UpdateService52.model.getFacMax());
			UpdateService52.remoteViews.setTextViewText(R.id.aqiLevel, UpdateService52.model.getAirHourLevel());

			// Each of the six text views gets the same AQI; only index airLevel - 1 and its image
			// stay visible. For example, airLevel 1 shows just tvAqi01 and ivAqi01, and a level
			// outside 1 to 6 hides them all.
			for (int i = 0; i < UpdateService52.tvAqiIds.length; i++) 
			{
				UpdateService52.remoteViews.setTextViewText(UpdateService52.tvAqiIds[i], UpdateService52.model.getAqi() + "");
				if (UpdateService52.model.getAirLevel() - 1 == i) 
				{
					UpdateService52.remoteViews.setViewVisibility(UpdateService52.tvAqiIds[i], View.VISIBLE);
					UpdateService52.remoteViews.setViewVisibility(UpdateService52.ivAqiIds[i], View.VISIBLE);
				} 
				else 
				{
					UpdateService52.remoteViews.setViewVisibility(UpdateService52.tvAqiIds[i], View.GONE);
					UpdateService52.remoteViews.setViewVisibility(UpdateService52.ivAqiIds[i], View.GONE);
				}
			}

			// 更新时间
			UpdateService52.remoteViews.setTextViewText(R.id.updateTime, DataUtils.formatTime(UpdateService52.model.getAddTimeShow()));
			// Writes go to the shared remoteViews, so they last until the next 101 overwrites
			// them.
			UpdateService52.widgetManager.updateAppWidget(UpdateService52.widgetComponent, UpdateService52.remoteViews);
		}
	}
}
