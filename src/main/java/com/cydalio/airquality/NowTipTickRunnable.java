/*
 * Wraps one ActivityNow so that each run posts an empty message, what 3, to that activity's
 * handler; the handler decides what the message does.
 */
package com.cydalio.airquality;

/**
 * Sends one tip-rotation tick, code 3, to the activity's handler.
 */
final class NowTipTickRunnable 
implements Runnable
{

final ActivityNow nowActivity;

NowTipTickRunnable(ActivityNow nowActivity)
{
   super();
   this.nowActivity = nowActivity;
}

public final void run()
{
   nowActivity.handler.sendEmptyMessage(3);
}

}
