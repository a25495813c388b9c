/*
 * History screen for air-quality readings. It sizes two chart views from the screen width, then
 * loads data with HistoryDataTask, passing a mode string and its parameter. The tab buttons carry
 * tags "1", "2" and "3". The center button's tag picks the mode a refresh reloads, and onResume
 * shows the line chart for tags 1 and 2 or the bar chart for tag 3. Flings on the scroll view or
 * either chart go through a GestureDetector and click the left or right tab. Static fields hold
 * the three lists and the screen size, shared by every instance.
 */
package com.cydalio.airquality;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydalio.airquality.api.AqiListLoader;
import com.cydalio.airquality.view.ChartBar;
import com.cydalio.airquality.view.ChartMark;

import java.util.List;

public class ActivityHistory extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener
{
	AqiListLoader dataHolder = new AqiListLoader();
	public static List dayData;
	public static List weekData;
	public static List realTimeData;
	LinearLayout lineLayout;
	LinearLayout barLayout;
	private HistoryDataTask loadTask;
	private GestureDetector gestureDetector;
	ChartMark lineChart;
	ChartBar barChart;
	String realTimeParam = "";
	String weekParam = "";
	TextView loadingView;
	private ScrollView scrollView;
	TextView chartTitle;
	ImageButton leftButton;
	ImageButton rightButton;
	ImageButton centerButton;
	ImageView arrowImage;
	Animation slideLeftAnim;
	Animation slideRightAnim;
	Animation fadeAnim;
	/**
	 * Set from the display metrics in onCreate and then used to size both charts.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * True between onResume and onPause.
	 */
	boolean resumed = false;

	/**
	 * Leaves only the loading text visible by hiding both chart layouts and both chart views.
	 */
	protected final void showLoadingView()
	{
		loadingView.setVisibility(View.VISIBLE);
		lineLayout.setVisibility(View.GONE);
		lineChart.setVisibility(View.GONE);
		barLayout.setVisibility(View.GONE);
		barChart.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.top_refresh:
			// When offline, only a toast is shown and no task starts.
			if (!networkHelper.isConnected()) {
				networkHelper.showToast("获取数据失败，请检查网络连接。");
			} else {
				// Tag "1" reloads real-time data and tag "2" reloads 24-hour data, both with
				// realTimeParam. Tag "3" reloads the week with weakParam. Any other tag does
				// nothing.
				if (centerButton.getTag().toString().equals("1"))
				{
					this.loadTask = new HistoryDataTask(this);
					this.loadTask.execute(new String[] { "listRealTime", this.realTimeParam });
					ChartMark.running = true;
				}
				else if (centerButton.getTag().toString().equals("2"))
				{
					this.loadTask = new HistoryDataTask(this);
					this.loadTask.execute(new String[] { "list24hour", this.realTimeParam });
					ChartMark.running = true;
				}
				else if (centerButton.getTag().toString().equals("3"))
				{
					loadTask = new HistoryDataTask(this);
					loadTask.execute(new String[] { "listOneWeek", this.weekParam });
					// A week reload also resets ChartBar's static scroll offset to 0 before
					// setting its running flag.
					ChartBar.scrollX = 0;
					ChartBar.running = true;  
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		initTopBar();
		titleText.setText("历史数据");

		this.slideLeftAnim = AnimationUtils.loadAnimation(context, R.anim.ico_in_from_left);
		this.slideRightAnim = AnimationUtils.loadAnimation(context, R.anim.ico_in_from_right);
		this.fadeAnim = AnimationUtils.loadAnimation(context, R.anim.ico_in_alpha);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Example for a 1080 px wide screen: both charts get a width of 1070. ChartMark's spacing
		// is (1080-45)/23 = 45 and ChartBar's is 1035/7 = 147, because integer division drops the
		// fraction.
		ChartMark.chartWidth = screenWidth - 10;
		ChartMark.barSpacing = (screenWidth - 45) / 23;
		ChartBar.chartWidth = screenWidth - 10;
		ChartBar.barSpacing = (screenWidth - 45) / 7;

		scrollView = ((ScrollView)findViewById(R.id.svHistory));

		chartTitle = ((TextView)findViewById(R.id.tvChartTitle));

		leftButton = ((ImageButton)findViewById(R.id.ivHistoryLeft));
		// These tags are the keys that onClick and onResume compare against the center button's
		// tag.
		leftButton.setTag("1");
		centerButton = ((ImageButton)findViewById(R.id.ivHistoryCenter));
		centerButton.setTag("2");
		rightButton = ((ImageButton)findViewById(R.id.ivHistoryRight));
		rightButton.setTag("3");

		leftButton.setOnClickListener(this.tabClickListener);
		centerButton.setOnClickListener(this.tabClickListener);
		rightButton.setOnClickListener(this.tabClickListener);
		this.loadingView = ((TextView)findViewById(R.id.pbLoading));

		this.arrowImage = ((ImageView)findViewById(R.id.ivTopArrow));

		this.lineLayout = ((LinearLayout)findViewById(R.id.llLineChart));
		this.barLayout = ((LinearLayout)findViewById(R.id.llBarChart));
		this.lineChart = ((ChartMark)findViewById(R.id.chartmark));
		this.barChart = ((ChartBar)findViewById(R.id.chartbar));

		// The first load is list24hour, which matches the center button's starting tag "2".
		this.loadTask = new HistoryDataTask(this);
		this.loadTask.execute(new String[] { "list24hour", this.realTimeParam });

		// onDown returns false, so the detector does not consume ACTION_DOWN. Making each view
		// long-clickable lets the view itself claim the press, so the later move and up events
		// still arrive and onFling can fire.
		this.gestureDetector = new GestureDetector(this, this);
		this.scrollView.setOnTouchListener(this);
		this.scrollView.setLongClickable(true);
		this.lineChart.setOnTouchListener(this);
		this.lineChart.setLongClickable(true);
		this.barChart.setOnTouchListener(this);
		this.barChart.setLongClickable(true); 
	}

	private View.OnClickListener tabClickListener = new HistoryTabClickListener(this);

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	// a swipe to the left selects the right tab, a swipe to the right the left tab
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Example: a press at x=300 lifted at x=200 gives 100 > 50 and clicks the right tab. A
		// difference within ±50 px does nothing, and the fling is reported as handled either way.
		if (e1.getX() - e2.getX() > 50.0F) {
			this.rightButton.performClick();
		} else if (e1.getX() - e2.getX() < -50.0F) {
			this.leftButton.performClick();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		return false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		this.resumed = false;
		if (this.loadingView.getVisibility() == View.VISIBLE) {
			this.loadingView.setVisibility(View.GONE);
		}
		// showLoadingView makes loadingView visible again, so a paused screen shows only the loading
		// view until onResume.
		showLoadingView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.resumed = true;
		// The loading view is hidden first, then one chart pair is shown by tag. With any other
		// tag, everything stays hidden as onPause left it.
		if (this.loadingView.getVisibility() == View.VISIBLE) {
			this.loadingView.setVisibility(View.GONE);
		}

		if (this.centerButton.getTag().toString().equals("1"))
		{
			this.barLayout.setVisibility(View.GONE);
			this.barChart.setVisibility(View.GONE);
			this.lineLayout.setVisibility(View.VISIBLE);
			this.lineChart.setVisibility(View.VISIBLE);
		}
		else if (this.centerButton.getTag().toString().equals("2"))
		{
			this.barLayout.setVisibility(View.GONE);
			this.barChart.setVisibility(View.GONE);
			this.lineLayout.setVisibility(View.VISIBLE);
			this.lineChart.setVisibility(View.VISIBLE);
		}
		else if (this.centerButton.getTag().toString().equals("3"))
		{
			this.lineLayout.setVisibility(View.GONE);
			this.lineChart.setVisibility(View.GONE);
			this.barLayout.setVisibility(View.VISIBLE);
			this.barChart.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// When the detector returns false, the view's own touch handling still runs, so scrolling
		// keeps working.
		return this.gestureDetector.onTouchEvent(event);
	}
}
