/*
 * Handles the history screen's left and right arrows, which rotate three chart modes through a
 * centre slot. Each arrow and the centre button carry a string tag: 1 real-time, 2 24-hour, 3 one
 * week. A click swaps the clicked arrow's tag with the centre's, updates icons and title, and
 * plays slide and fade animations. It then shows the loading view and posts a runnable that clicks
 * the refresh button 500 ms later.
 */
package com.cydalio.airquality;

import android.os.Handler;
import android.view.View;

final class HistoryTabClickListener 
implements View.OnClickListener
{

final ActivityHistory historyActivity;

HistoryTabClickListener(ActivityHistory historyActivity)
{
   super();
   this.historyActivity = historyActivity;
}

public final void onClick(View view)
{
   // Clicks on any view other than the two arrows are ignored.
   switch (view.getId())
   {
	default:
		break;

	case R.id.ivHistoryLeft:
		  historyActivity.centerButton.startAnimation(historyActivity.slideLeftAnim);
		  historyActivity.chartTitle.startAnimation(historyActivity.slideLeftAnim);
		  historyActivity.arrowImage.startAnimation(historyActivity.slideLeftAnim);
		  historyActivity.leftButton.startAnimation(historyActivity.fadeAnim);
		  // The arrow's tag names the mode it offers; parseInt throws NumberFormatException on a
		  // non-numeric tag, and values other than 1, 2 or 3 only play the animations.
		  switch (Integer.parseInt(view.getTag().toString()))
		  {
		  // Example: centre tag 1, left tag 3. The left arrow takes the real-time icon and tag 1,
		  // the centre becomes 3 with the week icon, so the two modes trade places.
		  case 3:
			  // The arrow's new icon follows the centre's current tag; a centre tag equal to the
			  // clicked one matches neither branch and leaves the icon unchanged.
			  if(historyActivity.centerButton.getTag().toString().equals("1"))
				  historyActivity.leftButton.setBackgroundResource(R.drawable.ico_realtime2);
			  else
				  if(historyActivity.centerButton.getTag().toString().equals("2"))
					  historyActivity.leftButton.setBackgroundResource(R.drawable.ico_aqi24hour2);
			  // The centre tag must be copied here, before setTag("3") below overwrites it.
			  historyActivity.leftButton.setTag(historyActivity.centerButton.getTag().toString());
			  historyActivity.centerButton.setTag("3");
			  historyActivity.centerButton.setBackgroundResource(R.drawable.ico_oneweek);
			  historyActivity.chartTitle.setText(R.string.aqioneweek);
			  // The loading view appears now, and a fresh Handler clicks the refresh button 500 ms
			  // later while the slide animation plays.
			  historyActivity.showLoadingView();
			  // Only the week mode slides barLayout, while modes 1 and 2 slide lineLayout,
			  // matching the charts HistoryDataTask fills for each mode.
			  historyActivity.barLayout.startAnimation(historyActivity.slideLeftAnim);
			  (new Handler()).postDelayed(new ClickLeftOneWeekRunnable(this), 500L);
			  break;
		      
		  // Mode 1 mirrors case 3, giving the arrow the 24-hour or week icon according to the
		  // centre's tag.
		  case 1:
			  if(historyActivity.centerButton.getTag().toString().equals("2"))
				  historyActivity.leftButton.setBackgroundResource(R.drawable.ico_aqi24hour2);
			  else
				  if(historyActivity.centerButton.getTag().toString().equals("3"))
					  historyActivity.leftButton.setBackgroundResource(R.drawable.ico_oneweek2);
			  historyActivity.leftButton.setTag(historyActivity.centerButton.getTag().toString());
			  historyActivity.centerButton.setTag("1");
			  historyActivity.centerButton.setBackgroundResource(R.drawable.ico_realtime);
			  historyActivity.chartTitle.setText(R.string.aqireeltime);
			  historyActivity.showLoadingView();
			  historyActivity.lineLayout.startAnimation(historyActivity.slideLeftAnim);
			  (new Handler()).postDelayed(new ClickLeftRealtimeRunnable(this), 500L);
			  break;
		      
		  // Mode 2 likewise gives the arrow the real-time or week icon before the centre takes the
		  // 24-hour one.
		  case 2:
			  if(historyActivity.centerButton.getTag().toString().equals("1"))
				  historyActivity.leftButton.setBackgroundResource(R.drawable.ico_realtime2);
			  else
				  if(historyActivity.centerButton.getTag().toString().equals("3"))
			          historyActivity.leftButton.setBackgroundResource(R.drawable.ico_oneweek2);
			  historyActivity.leftButton.setTag(historyActivity.centerButton.getTag().toString());
			  historyActivity.centerButton.setTag("2");
			  historyActivity.centerButton.setBackgroundResource(R.drawable.ico_aqi24hour);
			  historyActivity.chartTitle.setText(R.string.aqi24hour);
			  historyActivity.showLoadingView();
			  historyActivity.lineLayout.startAnimation(historyActivity.slideLeftAnim);
			  (new Handler()).postDelayed(new ClickLeftAqi24HourRunnable(this), 500L);
			  break;
		  } // switch
		  break;
		  
	// The right arrow repeats the left-arrow steps on rightButton with slideRightAnim;
	// leftButton's tag is not touched.
	case R.id.ivHistoryRight:
		historyActivity.centerButton.startAnimation(historyActivity.slideRightAnim);
		historyActivity.chartTitle.startAnimation(historyActivity.slideRightAnim);
		historyActivity.arrowImage.startAnimation(historyActivity.slideRightAnim);
		historyActivity.rightButton.startAnimation(historyActivity.fadeAnim);
		switch (Integer.parseInt(view.getTag().toString()))
		{
			case 3:
				if(historyActivity.centerButton.getTag().toString().equals("1"))
					historyActivity.rightButton.setBackgroundResource(R.drawable.ico_realtime2);
				else
					if(historyActivity.centerButton.getTag().toString().equals("2"))
						historyActivity.rightButton.setBackgroundResource(R.drawable.ico_aqi24hour2);
				// As on the left, the centre tag is copied before the centre is overwritten.
				historyActivity.rightButton.setTag(historyActivity.centerButton.getTag().toString());
				historyActivity.centerButton.setTag("3");
				historyActivity.centerButton.setBackgroundResource(R.drawable.ico_oneweek);
				historyActivity.chartTitle.setText(R.string.aqioneweek);
				historyActivity.showLoadingView();
				historyActivity.barLayout.startAnimation(historyActivity.slideRightAnim);
				(new Handler()).postDelayed(new ClickRightOneWeekRunnable(this), 500L);
				break;

			case 1:
				if(historyActivity.centerButton.getTag().toString().equals("2"))
					historyActivity.rightButton.setBackgroundResource(R.drawable.ico_aqi24hour2);
				else
					if(historyActivity.centerButton.getTag().toString().equals("3"))
						historyActivity.rightButton.setBackgroundResource(R.drawable.ico_oneweek2);
				historyActivity.rightButton.setTag(historyActivity.centerButton.getTag().toString());
				historyActivity.centerButton.setTag("1");
				historyActivity.centerButton.setBackgroundResource(R.drawable.ico_realtime);
				historyActivity.chartTitle.setText(R.string.aqireeltime);
				historyActivity.showLoadingView();
				historyActivity.lineLayout.startAnimation(historyActivity.slideRightAnim);
				(new Handler()).postDelayed(new ClickRightRealtimeRunnable(this), 500L);
				break;

			case 2:
				if(historyActivity.centerButton.getTag().toString().equals("1"))
					historyActivity.rightButton.setBackgroundResource(R.drawable.ico_realtime2);
				else
					if(historyActivity.centerButton.getTag().toString().equals("3"))
						historyActivity.rightButton.setBackgroundResource(R.drawable.ico_oneweek2);
				historyActivity.rightButton.setTag(historyActivity.centerButton.getTag().toString());
				historyActivity.centerButton.setTag("2");
				historyActivity.centerButton.setBackgroundResource(R.drawable.ico_aqi24hour);
				historyActivity.chartTitle.setText(R.string.aqi24hour);
				historyActivity.showLoadingView();
				historyActivity.lineLayout.startAnimation(historyActivity.slideRightAnim);
				(new Handler()).postDelayed(new ClickRightAqi24HourRunnable(this), 500L);
				break;
		}
		break;
   }
}

}
