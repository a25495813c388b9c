/*
 * A LinearLayout that copies the left and top of a padding rect onto the owning SlidePanel's
 * paddedView, sets right and bottom to 0, and asks for a new layout.
 */
package com.landaria;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

final class PaddedLayout extends LinearLayout
{
	final SlidePanel owner;
  public PaddedLayout(SlidePanel panel, Context context)
  {
    super(context);
    owner=panel;
  }

  public final void applyPadding(Rect padding)
  {
     owner.paddedView.setPadding(padding.left, padding.top, 0, 0);
    requestLayout();
  }
}
