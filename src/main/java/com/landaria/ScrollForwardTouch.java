/*
 * Drag handler for the right panel. While the content is off 0, it follows the finger, keeps
 * scrollX between 0 and rightRange, and prints each move to standard output. On release, the
 * owner's Scroller snaps the content to rightRange or back to 0, depending on the direction of the
 * last move.
 */
package com.landaria;

import android.view.MotionEvent;

final class ScrollForwardTouch extends SwipeTouchBase 
{
	final SlidePanel owner;
	ScrollForwardTouch(SlidePanel panel){
		super(panel);
		owner=panel;
	}
  @Override
  public final boolean handleTouch(MotionEvent event)
  {
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
    default:
      break;
    case MotionEvent.ACTION_DOWN:
      startX = event.getX();
      dragging = owner.content.getScrollX() != 0;
      break;
    case MotionEvent.ACTION_MOVE:
      if (dragging)
      {
        float x = event.getX();
        float dx = -(x - startX);
        int scrollX = owner.content.getScrollX();
        System.out.format("[SLIDE] ACTION_MOVE(r): %f, %d\n", x, scrollX);
        // Here scrolledLeft is true when the last move went left (x < startX).
        scrolledLeft = (x < startX);
        startX = x;
        // keep the content between 0 and rightRange
        if (scrollX + dx < 0.0F)
        owner.content.scrollTo(0, 0);
        else if (scrollX + dx < owner.rightRange)
           owner.content.scrollBy((int)dx, 0);
        else
        	owner.content.scrollTo(owner.rightRange, 0);
      }
      break;
    case MotionEvent.ACTION_UP:
      if (dragging)
      {
        int scrollX = owner.content.getScrollX();
        // Example with rightRange 300 at scrollX 120: if scrolledLeft is set, dx = 180 and the
        // content ends at 300; otherwise dx = -120 and it ends at 0.
        int dx = scrolledLeft ? owner.rightRange - scrollX : -scrollX;
       owner.scroller.startScroll(scrollX, 0, dx, 0, owner.rightDuration);
       owner.invalidate();
      }
      break;
    }
    return false;
  }
}
