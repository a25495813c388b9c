/*
 * Reacts to update-check result codes posted for the About screen, handing the activity's own
 * handler back to its update dialog.
 */
package com.cydalio.airquality;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AboutUpdateHandler extends Handler
{

	final ActivityAbout aboutActivity;

	AboutUpdateHandler(ActivityAbout aboutActivity)
	{
		super();
		this.aboutActivity = aboutActivity;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		// Codes 0 and 2 show a long toast, 1 and -1 open updateChecker's dialog with mode 0 or 1,
		// and any other code is ignored.
		switch (message.what)
		{
		case 0:
			Toast.makeText(aboutActivity.context, "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u4e86", Toast.LENGTH_LONG).show();
			break;

		case 1:
			aboutActivity.updateChecker.showUpdateDialog(aboutActivity.handler, 0);
			break;

		case -1: 
			aboutActivity.updateChecker.showUpdateDialog(aboutActivity.handler, 1);
			break;

		case 2:
			Toast.makeText(aboutActivity.context, "\u83b7\u53d6\u7248\u672c\u4fe1\u606f\u5931\u8d25", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
