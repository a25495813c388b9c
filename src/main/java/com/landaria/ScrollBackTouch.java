/*
 * Drag handler for the left panel. While the content is off 0, it follows the finger and keeps
 * scrollX between -leftRange and 0. On release, the owner's Scroller animates the content fully to
 * -leftRange or back to 0, depending on the direction of the last move.
 */
package com.landaria;

import android.view.MotionEvent;

final class ScrollBackTouch extends SwipeTouchBase
{
	final SlidePanel owner;
  ScrollBackTouch(SlidePanel panel){
	  super(panel);
	  owner=panel;
  }

  @Override
  public final boolean handleTouch(MotionEvent event)
  {
    // Masking drops the pointer index.
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
    default:
      break;
    case MotionEvent.ACTION_DOWN:
      startX = event.getX();
      // A drag only starts when the content is already scrolled; from 0 this handler ignores the
      // gesture.
      dragging = owner.content.getScrollX() != 0;
      break;
    case MotionEvent.ACTION_MOVE:
      if (dragging)
      {
        float x = event.getX();
        // Finger motion is negated: moving right by 30 gives dx = -30, which lowers scrollX and
        // moves the content right.
        float dx = -(x - startX);
        int scrollX = owner.content.getScrollX();
        // scrolledLeft is true when the last move went right (startX < x), and it decides where
        // the release snaps.
        scrolledLeft = (startX < x);
        startX = x;
        float target = scrollX + dx;
        // keep the content between 0 and -leftRange
        if (0.0F < target)
        {
        owner.content.scrollTo(0, 0);
        }
        else if (target < -owner.leftRange)
        {
        owner.content.scrollTo(-owner.leftRange, 0);
        }
        else
        {
           owner.content.scrollBy((int)dx, 0);
        }
      }
      break;
    case MotionEvent.ACTION_UP:
      if (dragging)
      {
        int scrollX = owner.content.getScrollX();
        // Example with leftRange 300 at scrollX -120: if scrolledLeft is set, dx = -180 and the
        // content ends at -300; otherwise dx = 120 and it ends at 0.
        int dx = scrolledLeft ? -(scrollX + owner.leftRange) : -scrollX;
       owner.scroller.startScroll(scrollX, 0, dx, 0, owner.leftDuration);
       owner.invalidate();
      }
      break;
    }
    return false;
  }
}
