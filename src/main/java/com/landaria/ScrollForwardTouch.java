package com.landaria;

import android.view.MotionEvent;

final class ScrollForwardTouch extends SwipeTouchBase 
{
	final SlidePanel owner;
	ScrollForwardTouch(SlidePanel SP){
		super(SP,(byte)0);
		owner=SP;
	}
  @Override
  public final boolean handleTouch(MotionEvent event)
  {
    switch (event.getAction() & 0xFF)
    {
    default:
      break;
    case 0:
      float x1 = event.getX();
      owner.rightTouch.startX = x1;
      // A drag is tracked only if the content is already scrolled away from 0.
      owner.rightTouch.dragging = owner.content.getScrollX() != 0;
      break;
    case 2:
      if (owner.rightTouch.dragging)
      {
        float x2 = event.getX();
        // This is the scroll delta: a finger moving left by 10px gives +10.
        float f = -(x2 - owner.rightTouch.startX);
        int j = owner.content.getScrollX();
        System.out.format("[SLIDE] ACTION_MOVE(r): %f, %d\n", new Object[] { Float.valueOf(x2), Integer.valueOf(j) });
        owner.rightTouch.scrolledLeft = (x2 < owner.rightTouch.startX);
        owner.rightTouch.startX = x2;
        // keep the content between 0 and rightRange
        if (j + f < 0.0F)
        owner.content.scrollTo(0, 0);
        else if (j + f < owner.rightRange)
           owner.content.scrollBy((int)f, 0);
        else
        	owner.content.scrollTo(owner.rightRange, 0);
      }
      break;
    case 1:
      if (owner.rightTouch.dragging)
      {
        int i = owner.content.getScrollX();
        // On release, settle at rightRange if the last move went left, else at 0; e.g. scrollX 150
        // and rightRange 200 give dx 50.
        int k = owner.rightTouch.scrolledLeft ? owner.rightRange - i : -i;
       owner.scroller.startScroll(i, 0, k, 0, owner.rightDuration);
       owner.invalidate();
      }
      break;
    }
    // Returns false, so the event is never reported as consumed.
    return false;
  }
}
