package com.cydalio.airquality;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles update results and tip-rotation ticks for ActivityNow. Codes 0, 1, -1 and 2 also set
 * defaultTitle, which the About screen shows.
 */
final class NowMessageHandler extends Handler
{
	final ActivityNow nowActivity;

	NowMessageHandler(ActivityNow nowActivity)
	{
		super();
		this.nowActivity = nowActivity;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 0:
			System.out.println("\u4e0d\u9700\u8981\u66f4\u65b0");
			ActivityNow.defaultTitle = "\u5df2\u662f\u6700\u65b0\u7248";
			break;

		case 1:
			System.out.println("\u9700\u8981\u66f4\u65b0");
			nowActivity.updateChecker.showUpdateDialog(nowActivity.handler, 0);
			ActivityNow.defaultTitle = "\u6709\u65b0\u7248\u672c\u4e86";
			break;

		case -1: 
			System.out.println("\u5fc5\u987b\u66f4\u65b0");
			nowActivity.updateChecker.showUpdateDialog(nowActivity.handler, 1);
			ActivityNow.defaultTitle = "\u6709\u65b0\u7248\u672c\u4e86";
			break;

		// Each tick advances tipTicks. When it reaches tipIndex, the tip hides, the count
		// resets to 1, and tipIndex starts again from 0.
		case 3:
			if(nowActivity.tipTicks == nowActivity.tipIndex)
			{
				nowActivity.tipLayout.setVisibility(View.GONE);
				nowActivity.tipTicks = 1;
				nowActivity.resetTipIndex();
			} else
			{
				nowActivity.tipTicks++;
			}
			break;

		case 2:
			System.out.println("\u83b7\u53d6\u7248\u672c\u4fe1\u606f\u5931\u8d25\u6216\u5f02\u5e38");
			ActivityNow.defaultTitle = "\u5df2\u662f\u6700\u65b0\u7248";
			break;
		}
	}
}
