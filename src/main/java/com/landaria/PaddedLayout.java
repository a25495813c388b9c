package com.landaria;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

final class PaddedLayout extends LinearLayout
{
	final SlidePanel owner;
  public PaddedLayout(SlidePanel SP, Context paramContext)
  {
    super(paramContext);
    owner=SP;
  }

  /**
   * Only left and top are applied, to owner.paddedView; right and bottom become 0.
   */
  public final void applyPadding(Rect paramRect)
  {
     owner.paddedView.setPadding(paramRect.left, paramRect.top, 0, 0);
    requestLayout();
  }
}
