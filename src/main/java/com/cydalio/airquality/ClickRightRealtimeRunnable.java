/*
 * Posted 500 ms after a right-arrow switch to the real-time chart, it clicks the history screen's
 * refresh button once.
 */
package com.cydalio.airquality;

final class ClickRightRealtimeRunnable implements Runnable
{

    final HistoryTabClickListener clickListener;

    ClickRightRealtimeRunnable(HistoryTabClickListener clickListener)
    {
        super();
        this.clickListener = clickListener;
    }

    public final void run()
    {
        clickListener.historyActivity.refreshButton.performClick();
    }
}
