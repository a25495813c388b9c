/*
 * Background runnable that hides the refresh view, waits 2 s and loads the latest reading into
 * UpdateService52.model. It then shows the view again and sends 101 for MessageHandler52 to
 * redraw.
 */
package com.cydalio.airquality.widget;

import android.view.View;

import com.cydalio.airquality.R;
import com.cydalio.airquality.api.AqiLoader;

final class RefreshTask52 implements Runnable
{
	public final void run()
	{
		UpdateService52.updateCount++;
		System.out.println("updatewidget Runnable:" + UpdateService52.updateCount);
		try
		{
			UpdateService52.remoteViews.setViewVisibility(R.id.refresh, View.GONE);
			Thread.sleep(2000);

			// Each run replaces the reading, so a null result leaves the handler pushing unchanged
			// views.
			UpdateService52.model = AqiLoader.loadLatestAqi();

			UpdateService52.remoteViews.setViewVisibility(R.id.refresh, View.VISIBLE);
			UpdateService52.uiHandler.sendEmptyMessage(101);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
