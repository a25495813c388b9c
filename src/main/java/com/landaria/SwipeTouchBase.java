package com.landaria;

import android.view.MotionEvent;

/**
 * Per-side drag state: last x, the direction of the last move, and whether a drag is active.
 */
abstract class SwipeTouchBase
{
	final SlidePanel panel;
  float startX = 0.0F;

  boolean scrolledLeft = false;

  boolean dragging = false;

  private SwipeTouchBase(SlidePanel SP)
  {
	  panel=SP;
    this.startX = 0.0F;
    this.scrolledLeft = false;
    this.dragging = false;
  }
  
  /**
   * The byte argument is ignored; it only selects this package-visible constructor.
   */
  SwipeTouchBase(SlidePanel SP, byte b){
	  this(SP);
  }

  public abstract boolean handleTouch(MotionEvent paramMotionEvent);
}
