/*
 * Shared drag state for both swipe handlers: the last x, the direction of the last move, and
 * whether a drag is active, all reset in the constructor.
 */
package com.landaria;

import android.view.MotionEvent;

abstract class SwipeTouchBase
{
	final SlidePanel panel;
  float startX = 0.0F;

  boolean scrolledLeft = false;

  boolean dragging = false;

  SwipeTouchBase(SlidePanel panel)
  {
	  this.panel=panel;
    this.startX = 0.0F;
    this.scrolledLeft = false;
    this.dragging = false;
  }

  public abstract boolean handleTouch(MotionEvent event);
}
