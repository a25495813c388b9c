/*
 * Posted 500 ms after a right-arrow switch to the 24-hour chart, it clicks the history screen's
 * refresh button once.
 */
package com.cydalio.airquality;

final class ClickRightAqi24HourRunnable implements Runnable
{

    final HistoryTabClickListener clickListener;

    ClickRightAqi24HourRunnable(HistoryTabClickListener clickListener)
    {
        super();
        this.clickListener = clickListener;
    }

    public final void run()
    {
        clickListener.historyActivity.refreshButton.performClick();
    }
}
