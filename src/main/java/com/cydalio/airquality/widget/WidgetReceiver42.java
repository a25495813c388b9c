/*
 * Receiver for the "update" broadcast from the widget42 refresh view. With network it starts
 * RefreshTask42 on a new thread; otherwise it posts 106 and sets the countdown to 5. It then
 * pushes the shared views.
 */
package com.cydalio.airquality.widget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

final class WidgetReceiver42 extends BroadcastReceiver 
{
	final UpdateService42 service;
	
	WidgetReceiver42(UpdateService42 service)
	{
		this.service = service;
	}
	
	public final void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals("update"))  
		{

			if (UpdateService42.helper.isNetworkAvailable())
			{
				new Thread(UpdateService42.updateRunnable).start();
			}
			else
			{
				UpdateService42.uiHandler.sendEmptyMessage(106);
				// RefreshTask42 lowers this by one per run and loads again only when it reaches 0.
				UpdateService42.updateCountdown = 5;
			}
			
			UpdateService42.widgetManager.updateAppWidget(new ComponentName(context, FreshWidget42.class), UpdateService42.remoteViews);
		}  
	}
}
