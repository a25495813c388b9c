/*
 * Reacts to update-check result codes posted for the More screen, handing the activity's own
 * handler back to its update dialog.
 */
package com.cydalio.airquality;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MoreUpdateHandler extends Handler
{

	final ActivityMore moreActivity;

	MoreUpdateHandler(ActivityMore moreActivity)
	{
		super();
		this.moreActivity = moreActivity;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		// Codes 0 and 2 show a long toast, 1 and -1 open updateChecker's dialog with mode 0 or 1,
		// and any other code is ignored.
		switch (message.what)
		{
		case 0:
			Toast.makeText(moreActivity.context, "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u4e86", Toast.LENGTH_LONG).show();
			break;

		case 1:
			moreActivity.updateChecker.showUpdateDialog(moreActivity.handler, 0);
			break;

		case -1: 
			moreActivity.updateChecker.showUpdateDialog(moreActivity.handler, 1);
			break;

		case 2:
			Toast.makeText(moreActivity.context, "\u83b7\u53d6\u7248\u672c\u4fe1\u606f\u5931\u8d25", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
