/*
 * Positive-button handler for the update dialog. It calls downloadApk with the handler it was
 * given, and that handler receives message 5 if the download fails.
 */
package com.cydalio.airquality.task;

import android.content.DialogInterface;
import android.os.Handler;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private final Handler handler;
	final UpdateChecker checker;
	
	UpdateConfirmListener(final UpdateChecker checker, final Handler handler) {
		this.checker = checker;				
		this.handler = handler;
	}
	 
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		checker.downloadApk(handler);
	}
}
