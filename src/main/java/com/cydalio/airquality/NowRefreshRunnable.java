/*
 * Each run starts a new AqiLoadTask, then reposts itself on refreshHandler after refreshInterval,
 * so it keeps rescheduling itself.
 */
package com.cydalio.airquality;

final class NowRefreshRunnable 
implements Runnable
{

final ActivityNow nowActivity;

NowRefreshRunnable(ActivityNow nowActivity)
{
   super();
   this.nowActivity = nowActivity;
}

public final void run()
{
   (new AqiLoadTask(nowActivity)).execute(new String[] {
       ""
   });
   nowActivity.refreshHandler.postDelayed(this, nowActivity.refreshInterval);
}

}
