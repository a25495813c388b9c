/*
 * Receiver for the "update" broadcast from the widget52 refresh view. With network it starts
 * RefreshTask52 on a new thread; otherwise it posts 106. It then pushes the shared views to every
 * widget52 instance.
 */
package com.cydalio.airquality.widget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

final class WidgetReceiver52 extends BroadcastReceiver 
{
	final UpdateService52 service;
	
	WidgetReceiver52(UpdateService52 service)
	{
		this.service = service;
	}
	
	public final void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals("update"))  
		{

			if (UpdateService52.helper.isNetworkAvailable())
			{
				new Thread(UpdateService52.updateRunnable).start();
			}
			else
			{
				UpdateService52.uiHandler.sendEmptyMessage(106);
			}
			
			// Shows the views as they stand now; the thread's result arrives later through message
			// 101.
			UpdateService52.widgetManager.updateAppWidget(new ComponentName(context, FreshWidget52.class), UpdateService52.remoteViews);
		}  
	}
}
