/*
 * Negative-button handler that UpdateChecker.showUpdateDialog uses when order is not 1; it only
 * closes the dialog.
 */
package com.cydalio.airquality.task;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final UpdateChecker checker;
	
	DismissClickListener(final UpdateChecker checker)
	{
		this.checker = checker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
