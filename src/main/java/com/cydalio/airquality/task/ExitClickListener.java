/*
 * Negative-button handler used when order is 1. It closes the dialog, then ends the whole process
 * with System.exit(0).
 */
package com.cydalio.airquality.task;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
	final UpdateChecker checker;
	
	ExitClickListener(final UpdateChecker checker) {
		this.checker = checker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		System.exit(0);
	}
}
