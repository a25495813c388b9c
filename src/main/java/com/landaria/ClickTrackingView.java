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
  public ClickTrackingView(SlidePanel SP, Context paramContext) {
    super(paramContext);
    owner=SP;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Shifts x by the content's scroll offset and sets y to 0 before forwarding to owner.
    paramMotionEvent.setLocation(paramMotionEvent.getX() - owner.content.getScrollX(), 0.0F);
    owner.onTouchEvent(paramMotionEvent);

    int i = paramMotionEvent.getAction() & 0xFF;
    float f1 = paramMotionEvent.getX();
    float f2 = paramMotionEvent.getY();
    if (i == 0)
    {
      this.downX = f1;
      this.downY = f2;
    }
    // a release within 3px of the press counts as a click
    else if ((i == 1) && (this.clickListener != null) && (Math.abs(this.downX - f1) < 3.0F) && (Math.abs(this.downY - f2) < 3.0F))
      this.clickListener.onClick(this);
    // Always consumes the event, so the rest of the gesture keeps arriving here.
    return true;
  }

  @Override
  public final void setOnClickListener(View.OnClickListener paramOnClickListener)
  {
    this.clickListener = paramOnClickListener;
    // Also kept locally, because onTouchEvent fires the listener itself instead of relying on
    // super.
    super.setOnClickListener(paramOnClickListener);
  }
}
