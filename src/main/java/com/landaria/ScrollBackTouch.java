package com.landaria;

import android.view.MotionEvent;

final class ScrollBackTouch extends SwipeTouchBase
{
	final SlidePanel owner;
  ScrollBackTouch(SlidePanel SP){
	  super(SP, (byte)0);
	  owner=SP;
  }

  @Override
  public final boolean handleTouch(MotionEvent event)
  {
    // Masking with 0xFF drops the pointer index; 0 is down, 2 is move, 1 is up.
    switch (event.getAction() & 0xFF)
    {
    default:
      break;
    case 0:
      float x1 = event.getX();
      owner.leftTouch.startX = x1;
      // A drag is tracked only if the content is already scrolled away from 0.
      owner.leftTouch.dragging = owner.content.getScrollX() != 0;
      break;
    case 2:
      if (owner.leftTouch.dragging)
      {
        float x2 = event.getX();
        // This is the scroll delta: a finger moving right by 10px gives -10.
        float f1 = -(x2 - owner.leftTouch.startX);
        int j = owner.content.getScrollX();
        owner.leftTouch.scrolledLeft = (owner.leftTouch.startX < x2);
        owner.leftTouch.startX = x2;
        float f2 = j + f1;
        // keep the content between 0 and -leftRange
        if (0.0F < f2)
        {
        owner.content.scrollTo(0, 0);
        }
        else if (f2 < -owner.leftRange)
        {
        owner.content.scrollTo(-owner.leftRange, 0);
        }
        else
        {
           owner.content.scrollBy((int)f1, 0);
        }
      }
      break;
    case 1:
      if (owner.leftTouch.dragging)
      {
        int i = owner.content.getScrollX();
        // On release, settle at -leftRange if the last move went right, else at 0; e.g. scrollX
        // -120 and leftRange 200 give dx -80.
        int k = owner.leftTouch.scrolledLeft ? -(i + owner.leftRange) : -i;
       owner.scroller.startScroll(i, 0, k, 0, owner.leftDuration);
       owner.invalidate();
      }
      break;
    }
    // Returns false, so the event is never reported as consumed.
    return false;
  }
}
