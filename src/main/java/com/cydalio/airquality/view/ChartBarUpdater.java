/*
 * Runnable that calls ChartBar's static reset, then runs the animation for its bar.
 */
package com.cydalio.airquality.view;

final class ChartBarUpdater implements Runnable 
{
	final ChartBar bar;
	
	ChartBarUpdater(ChartBar bar)
	{
		this.bar = bar;
	}
	
	public final void run()
	{
		ChartBar.reset();
		ChartBar.runAnimation(bar);
	}
}
