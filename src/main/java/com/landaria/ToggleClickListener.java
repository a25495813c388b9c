package com.landaria;

import android.view.View;

final class ToggleClickListener
  implements View.OnClickListener
{
	final SlidePanel owner;
	ToggleClickListener(SlidePanel panel){
		owner=panel;
	}
  @Override
  public final void onClick(View v)
  {
    // If both tabs are shown, the left one wins.
    if (owner.leftTab.getVisibility() != View.GONE)
    	owner.showLeft();
    else if (owner.rightTab.getVisibility() != View.GONE)
      owner.showRight();
  }
}
