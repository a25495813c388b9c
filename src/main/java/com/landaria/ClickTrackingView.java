/*
 * A view that forwards every touch event to the owning SlidePanel, with x shifted by the content's
 * scroll and y set to 0. It fires its own click listener when press and release fall within 3 px
 * of each other, and it always consumes the event.
 */
package com.landaria;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class ClickTrackingView extends View
{
  private float downX;

  private float downY;

  private View.OnClickListener clickListener;
final SlidePanel owner;
  public ClickTrackingView(SlidePanel panel, Context context) {
    super(context);
    owner=panel;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    // Example: a touch at x=50 while the content is scrolled to -200 is passed on as x=250.
    event.setLocation(event.getX() - owner.content.getScrollX(), 0.0F);
    owner.onTouchEvent(event);

    int action = event.getAction() & MotionEvent.ACTION_MASK;
    // x and y are read after setLocation has rewritten the event, so the click test compares the
    // shifted coordinates.
    float x = event.getX();
    float y = event.getY();
    if (action == MotionEvent.ACTION_DOWN)
    {
      this.downX = x;
      this.downY = y;
    }
    // a release within 3px of the press counts as a click
    else if ((action == MotionEvent.ACTION_UP) && (this.clickListener != null) && (Math.abs(this.downX - x) < 3.0F) && (Math.abs(this.downY - y) < 3.0F))
      this.clickListener.onClick(this);
    return true;
  }

  @Override
  public final void setOnClickListener(View.OnClickListener listener)
  {
    // The listener is kept locally because onTouchEvent never calls View's own click handling. The
    // call to super still marks the view clickable.
    this.clickListener = listener;
    super.setOnClickListener(listener);
  }
}
