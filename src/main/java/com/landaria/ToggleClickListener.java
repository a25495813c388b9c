package com.landaria;

import android.view.View;

final class ToggleClickListener
  implements View.OnClickListener
{
	final SlidePanel owner;
	ToggleClickListener(SlidePanel SP){
		owner=SP;
	}
  @Override
  public final void onClick(View v)
  {
    // 8 is View.GONE; if both tabs are shown, the left one wins.
    if (owner.leftTab.getVisibility() != 8)
    	owner.showLeft();
    else if (owner.rightTab.getVisibility() != 8)
      owner.showRight();
  }
}
