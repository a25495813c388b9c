package com.cydalio.airquality;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles only message code 1, which shows the activity's downloadResult value as a short toast.
 */
final class ToastHandler extends Handler
{
  final MainTabActivity activity;

  ToastHandler(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
    }
    Toast.makeText(this.activity.context, String.valueOf(this.activity.downloadResult), Toast.LENGTH_SHORT).show();
  }
}
