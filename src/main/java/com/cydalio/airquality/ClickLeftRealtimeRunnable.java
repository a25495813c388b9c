/*
 * Posted 500 ms after a left-arrow switch to the real-time chart, it clicks the history screen's
 * refresh button once.
 */
package com.cydalio.airquality;

final class ClickLeftRealtimeRunnable implements Runnable
{

    final HistoryTabClickListener clickListener;

    ClickLeftRealtimeRunnable(HistoryTabClickListener clickListener)
    {
        super();
        this.clickListener = clickListener;
    }

    public final void run()
    {
        clickListener.historyActivity.refreshButton.performClick();
    }
}
