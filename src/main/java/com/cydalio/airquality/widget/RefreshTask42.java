package com.cydalio.airquality.widget;

import android.view.View;

import com.cydalio.airquality.R;
import com.cydalio.airquality.api.AqiLoader;

final class RefreshTask42 implements Runnable 
{
	public final void run()
	{
		try
		{
			UpdateService42.remoteViews.setViewVisibility(R.id.refresh, View.GONE);
			// The refresh button stays hidden for about 3 s while this runs.
			Thread.sleep(2998);
			
			// Loads only when the countdown is 0. A positive value is reduced by one, and a
			// negative one is reset to 0 without loading. A reading loaded sets the countdown to
			// 200, so the next 200 refresh runs skip loading.
			if (UpdateService42.updateCountdown == 0) 
			{
				UpdateService42.model = AqiLoader.loadLatestAqi();
				if (UpdateService42.model != null)
				{
					// 重置刷新倒计时
					UpdateService42.updateCountdown = 200;
				}
			}
			else if (UpdateService42.updateCountdown > 0)
			{
				--UpdateService42.updateCountdown;
			}
			else
			{
				UpdateService42.updateCountdown = 0;
			}
			
			UpdateService42.remoteViews.setViewVisibility(R.id.refresh, View.VISIBLE);
			// Sent even when nothing was loaded, so the handler redraws the previous model.
			UpdateService42.uiHandler.sendEmptyMessage(101);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
