/*
 * Handles clicks on the site detail screen and switches the indicator type between "AQI" and
 * "PotencyAQI". The left and right round buttons swap their styling and call loadAqiData with the
 * chosen type. The detail round area plays zoom-out animations and then triggers the refresh
 * button. The 24-hour button loads 24-hour data with an empty type.
 */
package com.cydalio.airquality;

import android.view.View;
import android.view.animation.AnimationUtils;

final class DetailClickListener
  implements View.OnClickListener
{
  final ActivitySiteDetail detail;

  DetailClickListener(ActivitySiteDetail detail)
  {
    this.detail = detail;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    // A view id that is not listed here is ignored.
    default:
      return;
    case R.id.rlRoundLeft:
      this.detail.roundLeft.setBackgroundResource(R.drawable.roundleft1);
      this.detail.roundRight.setBackgroundResource(R.drawable.roundright2);
      this.detail.leftText.setTextColor(this.detail.getResources().getColor(R.color.white));
      this.detail.rightText.setTextColor(this.detail.getResources().getColor(R.color.grade01));
      this.detail.indicatorType = "AQI";
      this.detail.loadAqiData(this.detail.indicatorType);
      return;
    case R.id.rlRoundRight:
      this.detail.roundLeft.setBackgroundResource(R.drawable.roundleft2);
      this.detail.roundRight.setBackgroundResource(R.drawable.roundright1);
      this.detail.leftText.setTextColor(this.detail.getResources().getColor(R.color.grade01));
      this.detail.rightText.setTextColor(this.detail.getResources().getColor(R.color.white));
      this.detail.indicatorType = "PotencyAQI";
      this.detail.loadAqiData(this.detail.indicatorType);
      return;
    case R.id.llDetailRound:
      this.detail.firstAnimation = true;
      this.detail.detailRound.setAnimation(AnimationUtils.loadAnimation(this.detail.context, R.anim.zoom_out_exit));
      this.detail.nameText.setAnimation(AnimationUtils.loadAnimation(this.detail.context, R.anim.zoom_out_exit));
      this.detail.updateTimeText.setAnimation(AnimationUtils.loadAnimation(this.detail.context, R.anim.zoom_out_exit));
      // Either known indicator is cleared to an empty string before the refresh click, and any
      // other value is set to "AQI". For example, "PotencyAQI" becomes "" and "" becomes "AQI".
      if ((this.detail.indicatorType.equals("AQI")) || (this.detail.indicatorType.equals("PotencyAQI")))
      {
        this.detail.indicatorType = "";
        this.detail.refreshButton.performClick();
        return;
      }
      this.detail.indicatorType = "AQI";
      this.detail.refreshButton.performClick();
      return;
    // This case has no statements, so control leaves the switch and runs the two lines below.
    // Every other case returns before reaching them.
    case R.id.btAqi24hour:
    }
    this.detail.indicatorType = "";
    this.detail.load24HourData(this.detail.indicatorType);
  }
}
