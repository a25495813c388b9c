/*
 * ScrollView that stops intercepting a gesture once its summed horizontal movement exceeds its
 * summed vertical movement, leaving the rest of the gesture to children. Both sums restart at each
 * ACTION_DOWN.
 */
package com.cydalio.airquality.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 横向滑动时不拦截触摸事件的ScrollView
 */
public class ScrollViewExtend extends ScrollView {

	public ScrollViewExtend(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	/**
	 * Last touch position, plus the path length on each axis since the last ACTION_DOWN.
	 */
	private float lastX;
	private float lastY;
	private float totalDeltaX;
	private float totalDeltaY;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		switch (ev.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
			{
				totalDeltaY = 0f;
				totalDeltaX = 0f;
				lastX = ev.getX();
				lastY = ev.getY();

				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				float currentX = ev.getX();
				float currentY = ev.getY();
				
				// Absolute steps are summed, so moving 10 right then 10 left counts as 20
				// horizontally.
				totalDeltaX += Math.abs(currentX - lastX);
				totalDeltaY += Math.abs(currentY - lastY);
				
				// 记录当前位置
				lastX = currentX;
				lastY = currentY;

				// 横向滑动距离大于纵向时不拦截，交给子View处理
				if (totalDeltaX > totalDeltaY) 
				{
					return false;
					
				}
				
				break;
			}
			default:
			{
				break;
			}
		}
		
		return super.onInterceptTouchEvent(ev);
	}
}
