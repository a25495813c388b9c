/*
 * AppWidgetProvider for the widget52 layout. When the first instance is enabled it starts
 * UpdateService52, ignoring any exception from startService. On each update it creates views that
 * send an "update" broadcast from the refresh view, which UpdateService52's receiver handles, and
 * a start broadcast from the whole widget. It then applies them to all instances of this provider.
 */
package com.cydalio.airquality.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cydalio.airquality.R;

public class FreshWidget52 extends AppWidgetProvider {
	private RemoteViews views;

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		try {
			context.startService(new Intent(context, UpdateService52.class));
		} catch (Exception e) {

		}
		super.onEnabled(context);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// Views are new on each update, so the click intents are set afresh every time.
		views = new RemoteViews(context.getPackageName(), R.layout.widget52);
		// 刷新按钮
		Intent refreshIntent = new Intent("update");
		// Request code 0 and flags 0 for both; since the actions differ, the two PendingIntents
		// stay distinct.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, 0);
		views.setOnClickPendingIntent(R.id.refresh, pendingIntent);

		// 点击小部件发送启动广播
		Intent startIntent = new Intent("com.cydalio.airquality.start");
		PendingIntent startPendingIntent = PendingIntent.getBroadcast(context, 0, startIntent, 0);
		views.setOnClickPendingIntent(R.id.llwidget, startPendingIntent);
		// Pushing by ComponentName covers every widget52 instance, whatever appWidgetIds holds.
		appWidgetManager.updateAppWidget(new ComponentName(context, FreshWidget52.class), views);
	}
}
