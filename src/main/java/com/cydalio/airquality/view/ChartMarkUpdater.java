/*
 * Runnable that calls ChartMark's static reset first, then runs the animation for its own mark.
 */
package com.cydalio.airquality.view;

final class ChartMarkUpdater implements Runnable 
{
	final ChartMark mark;
	ChartMarkUpdater(ChartMark mark)
	{
		this.mark = mark;
	}
	
	public final void run()
	{
		ChartMark.reset();
		ChartMark.runAnimation(mark);
	}
}
