/*
 * Broadcasts an "update" intent, then reposts itself after the service's intervalMillis, so the
 * broadcasts repeat until NewAqiService removes the callbacks.
 */
package com.cydalio.airquality.task;

import android.content.Intent;

final class UpdateBroadcastTask implements Runnable
{

	UpdateBroadcastTask(final NewAqiService service)
	{
		this.service = service;
		
	}

	@Override
	public final void run()
	{
		final Intent updateIntent = new Intent("update");
		service.sendBroadcast(updateIntent);
		service.handler.postDelayed(this, service.intervalMillis);
	}
	
	final NewAqiService service;
}
