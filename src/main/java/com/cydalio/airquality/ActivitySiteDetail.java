/*
 * Shows air-quality details for one monitoring site at a time and lets the user swipe between the
 * sites of the list passed in the intent. Each site gets a page inflated into a ViewFlipper, and
 * pages are added lazily at either end as flings reach sites that have none, so page order keeps
 * the list order. The pollutant, round, chart and loading view fields are shared by all pages and
 * point into whichever page addSiteView or bindCurrentView bound last, so every later write lands
 * on that page. After each flip, bindCurrentView fills the header from the list entry and clicks
 * refresh, which reloads the page through the branch chosen by indicatorType.
 */
package com.cydalio.airquality;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cydalio.airquality.api.AqiListLoader;
import com.cydalio.airquality.api.AqiLoader;
import com.cydalio.airquality.model.AqiRecord;
import com.cydalio.airquality.model.StandSite;
import com.cydalio.airquality.util.DataUtils;
import com.cydalio.airquality.view.ChartMark;

import java.util.ArrayList;
import java.util.List;

public class ActivitySiteDetail extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	int siteId;
	/**
	 * Replaced in onCreate by the parcelable "list" extra; every element is cast to StandSite when
	 * read.
	 */
	private List siteItems = new ArrayList();
	AqiLoader siteRepository = new AqiLoader();
	/**
	 * onClick's refresh branch matches this against "AQI", "PotencyAQI" or the empty string;
	 * showSiteData uses potency formatting only for "PotencyAQI".
	 */
	String indicatorType = "AQI";
	AqiListLoader chartData = new AqiListLoader();
	private boolean hasLoaded = false;
	/**
	 * Index into siteItems of the site on screen; it moves by exactly one per accepted fling.
	 */
	private int currentIndex = 0;
	/**
	 * Index of the site held by flipper page 0; it only decreases, when a fling goes back past the
	 * first site that has a page.
	 */
	private int initialPosition;
	/**
	 * Lets the slide-in animation on detailLayout run on the first loadAqiData call only.
	 */
	Boolean firstAnimation = true;
	private GestureDetector gestureDetector;
	/**
	 * 手势左右滑动动画
	 */
	private Animation inFromLeftAnim;
	Animation inFromRightAnim;
	private Animation outToLeftAnim;
	private Animation outToRightAnim;
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Static, so one list is shared by every instance of this activity.
	 */
	public static List chartRecords;
	
	TextView nameText;
	TextView aqiNumText;
	RelativeLayout roundLeft;
	RelativeLayout roundRight;
	/**
	 * These and the round, chart and loading fields below point into one flipper page at a time
	 * and are reassigned by addSiteView and bindCurrentView.
	 */
	TextView pm25Text;
	TextView pm10Text;
	TextView pmO3Text;
	TextView pmCoText;
	TextView pmSo2Text;
	TextView pmNo2Text;
	private Button aqi24hourButton;
	TextView leftText;
	TextView rightText;
	TextView loadingText;
	
	ChartMark chartMark;
	LinearLayout lineChartLayout;
	
	LinearLayout detailRound;
	private ScrollView scrollView;
	private LayoutInflater inflater;
	private ViewFlipper viewFlipper;
	String siteName;
	private LinearLayout detailLayout;
	LinearLayout topLayout;
	private LinearLayout siteDetailLayout;
	AqiRecord siteData;
	/**
	 * Appended to the site name in the header; loadAqiData sets the real-time suffix and
	 * load24HourData the 24-hour one.
	 */
	String titleSuffix;
	private TableLayout mainTable;
	TextView aqiText;
	TextView updateTimeText;
	/**
	 * One listener instance serves both round views on every page, detailRound and the 24-hour
	 * button.
	 */
	private View.OnClickListener clickListener = new DetailClickListener(this);
	/**
	 * Must run after the flipper has moved, because every lookup goes through getCurrentView; it
	 * assumes the page for currentIndex already exists.
	 */
	private void bindCurrentView() {
		View v = viewFlipper.getCurrentView();
		detailLayout = (LinearLayout) v.findViewById(R.id.llDetail);
		mainTable = (TableLayout) v.findViewById(R.id.tlMain);
		pm25Text = (TextView) v.findViewById(R.id.tvDetailPm25);
		pm10Text = (TextView) v.findViewById(R.id.tvDetailPm10);
		pmO3Text = (TextView) v.findViewById(R.id.tvDetailPmO3);
		pmCoText = (TextView) v.findViewById(R.id.tvDetailPmCo);
		pmSo2Text = (TextView) v.findViewById(R.id.tvDetailPmSo2);
		pmNo2Text = (TextView) v.findViewById(R.id.tvDetailPmNo2);
		roundLeft = (RelativeLayout) v.findViewById(R.id.rlRoundLeft);
		roundLeft.setOnClickListener(clickListener);
		roundRight = (RelativeLayout) v.findViewById(R.id.rlRoundRight);
		roundRight.setOnClickListener(clickListener);
		leftText = (TextView) v.findViewById(R.id.tvSiteDetailLeft);
		rightText = (TextView) v.findViewById(R.id.tvSiteDetailRight);
		loadingText = (TextView) v.findViewById(R.id.pbSiteLoading);
		lineChartLayout = (LinearLayout) v.findViewById(R.id.llSiteLineChart);
		chartMark = (ChartMark) v.findViewById(R.id.chartmarkSite);
		// Header values come from the list entry rather than siteData, so the name and AQI change
		// as soon as the page flips, before any reload finishes.
		siteId = ((StandSite) siteItems.get(currentIndex)).getSiteId();
		siteName = ((StandSite) siteItems.get(currentIndex)).getSiteName();
		nameText.setText(siteName + titleSuffix);
		aqiNumText.setText(((StandSite) siteItems.get(currentIndex)).getAqiValue()
				+ "");
		// siteData still holds the record of the site before the swipe, or none yet: the time stays
		// empty until showSiteData shows the new site's record.
		updateTimeText.setText("数据更新时间：");
		int color = 0;
		int drawable = 0;
		// Levels 2 to 6 pick the matching grade colour and round drawable; any other value,
		// including 1, falls to grade 1. Example: a level value of 4 gives grade04 and
		// roundgrade4.
		switch (DataUtils.getAirLevelValue(((StandSite) siteItems
				.get(currentIndex)).getAirHourLevel())) {
		case 2:
			color = getResources().getColor(R.color.grade02);
			drawable = R.drawable.roundgrade2;
			break;
		case 3:
			color = getResources().getColor(R.color.grade03);
			drawable = R.drawable.roundgrade3;
			break;
		case 4:
			color = getResources().getColor(R.color.grade04);
			drawable = R.drawable.roundgrade4;
			break;
		case 5:
			color = getResources().getColor(R.color.grade05);
			drawable = R.drawable.roundgrade5;
			break;
		case 6:
			color = getResources().getColor(R.color.grade06);
			drawable = R.drawable.roundgrade6;
			break;
		default:
			color = getResources().getColor(R.color.grade01);
			drawable = R.drawable.roundgrade1;
			break;
		}
		topLayout.setBackgroundColor(color);
		detailRound.setBackgroundResource(drawable);
		aqiNumText.setTextColor(color);
		aqiText.setTextColor(color);
		// Chart views start hidden on every rebound page; the reload below decides what is shown.
		lineChartLayout.setVisibility(View.GONE);
		chartMark.setVisibility(View.GONE);
		// The refresh view's listener is this activity, so this runs onClick with the refresh id
		// and reloads according to indicatorType.
		refreshButton.performClick();
	}
	
	/**
	 * Inflates a page, points the shared fields at it, inserts it at index and loads it; with
	 * index 0 every existing page shifts up by one.
	 */
	private void addSiteView(int index) {
		View siteDetailView = inflater.inflate(R.layout.item_site_detail,
				null);
		detailLayout = (LinearLayout) siteDetailView
				.findViewById(R.id.llDetail);
		mainTable = (TableLayout) siteDetailView.findViewById(R.id.tlMain);
		pm25Text = (TextView) siteDetailView.findViewById(R.id.tvDetailPm25);
		pm10Text = (TextView) siteDetailView.findViewById(R.id.tvDetailPm10);
		pmO3Text = (TextView) siteDetailView.findViewById(R.id.tvDetailPmO3);
		pmCoText = (TextView) siteDetailView.findViewById(R.id.tvDetailPmCo);
		pmSo2Text = (TextView) siteDetailView.findViewById(R.id.tvDetailPmSo2);
		pmNo2Text = (TextView) siteDetailView.findViewById(R.id.tvDetailPmNo2);
		roundLeft = (RelativeLayout) siteDetailView
				.findViewById(R.id.rlRoundLeft);
		roundLeft.setOnClickListener(clickListener);
		roundRight = (RelativeLayout) siteDetailView
				.findViewById(R.id.rlRoundRight);
		roundRight.setOnClickListener(clickListener);
		leftText = (TextView) siteDetailView.findViewById(R.id.tvSiteDetailLeft);
		rightText = (TextView) siteDetailView.findViewById(R.id.tvSiteDetailRight);
		loadingText = (TextView) siteDetailView.findViewById(R.id.pbSiteLoading);
		lineChartLayout = (LinearLayout) siteDetailView.findViewById(R.id.llSiteLineChart);
		chartMark = (ChartMark) siteDetailView.findViewById(R.id.chartmarkSite);
		viewFlipper.addView(siteDetailView, index);
		// Long-clickable views consume ACTION_DOWN themselves when onTouch returns false, so the
		// following move and up events still reach onTouch and the detector can recognise a fling.
		mainTable.setLongClickable(true);
		mainTable.setOnTouchListener(this);
		detailLayout.setLongClickable(true);
		detailLayout.setOnTouchListener(this);
		lineChartLayout.setLongClickable(true);
		lineChartLayout.setOnTouchListener(this);
		chartMark.setLongClickable(true);
		chartMark.setOnTouchListener(this);
		// siteId and siteName follow currentIndex, so callers must move currentIndex before adding
		// the page for it.
		siteId = ((StandSite) siteItems.get(currentIndex)).getSiteId();
		siteName = ((StandSite) siteItems.get(currentIndex)).getSiteName();
		loadAqiData(indicatorType);
	}
	
	/**
	 * The parameter shadows the field and is what gets passed to DetailDataTask. With no network
	 * the toast is shown and the whole activity finishes, not just this page.
	 */
	void loadAqiData(String indicatorType) {
		titleSuffix = "*实时指数";
		lineChartLayout.setVisibility(View.GONE);
		chartMark.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);

		// The zoom animation is set on every call; the detail slide-in only on the first.
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.zoom_out_enter);
		mainTable.setAnimation(animation);
		if(firstAnimation) {
			detailLayout.setAnimation(AnimationUtils.loadAnimation(context,
					R.anim.ico_in_from_right));
			firstAnimation = false;
		}
		if(networkHelper.isNetworkAvailable()) {
			new DetailDataTask(this).execute(new String[] { indicatorType });
		} else {
			networkHelper.showToast("网络连接失败。");
			finish();
		}
		
	}
	
	/**
	 * Hides both the detail table and the chart and shows only the loading text while
	 * DetailChartTask runs; with no network the activity finishes.
	 */
	final void load24HourData(String indicatorType) {
		titleSuffix = "24小时空气质量指数";
		detailLayout.setVisibility(View.GONE);
		lineChartLayout.setVisibility(View.GONE);
		chartMark.setVisibility(View.GONE);
		loadingText.setVisibility(View.VISIBLE);
		if(networkHelper.isNetworkAvailable()) {
			new DetailChartTask(this).execute(indicatorType);
		} else {
			networkHelper.showToast("网络连接失败。");
			finish();
		}
	}
	
	/**
	 * Shows the loaded site record in the header and the pollutant table.
	 */
	final void showSiteData() {
		// siteData must be set before this runs; the name comes from the record, not from
		// siteName.
		nameText.setText(siteData.getSiteName() + titleSuffix);
		aqiNumText.setText(siteData.getAqi() + "");
		updateTimeText.setText("数据更新时间：" + DataUtils.formatTime(siteData
				.getAddTimeShow()));
		// Only an exact "PotencyAQI" uses potency formatting; "AQI", the empty string and any
		// other value use AQI formatting.
		if(indicatorType.equals("PotencyAQI")) {
			pm25Text.setText(DataUtils.formatPotency(siteData.getPm25()));
			pm10Text.setText(DataUtils.formatPotency(siteData.getPm10()));
			pmO3Text.setText(DataUtils.formatPotency(siteData.getO3()));
			pmCoText.setText(DataUtils.formatPotency(siteData.getCo()));
			pmSo2Text.setText(DataUtils.formatPotency(siteData.getSo2()));
			pmNo2Text.setText(DataUtils.formatPotency(siteData.getNo2()));
		} else {
			pm25Text.setText(DataUtils.formatAqi(siteData.getPm25()));
			pm10Text.setText(DataUtils.formatAqi(siteData.getPm10()));
			pmO3Text.setText(DataUtils.formatAqi(siteData.getO3()));
			pmCoText.setText(DataUtils.formatAqi(siteData.getCo()));
			pmSo2Text.setText(DataUtils.formatAqi(siteData.getSo2()));
			pmNo2Text.setText(DataUtils.formatAqi(siteData.getNo2()));
		}
		int color;
		int drawable;
		// Uses the record's level directly, while bindCurrentView maps the list entry's level
		// through DataUtils; values outside 2 to 6 again give grade 1.
		switch (siteData.getAirLevel()) {
		case 2:
			color = getResources().getColor(R.color.grade02);
			drawable = R.drawable.roundgrade2;
			break;
		case 3:
			color = getResources().getColor(R.color.grade03);
			drawable = R.drawable.roundgrade3;
			break;
		case 4:
			color = getResources().getColor(R.color.grade04);
			drawable = R.drawable.roundgrade4;
			break;
		case 5:
			color = getResources().getColor(R.color.grade05);
			drawable = R.drawable.roundgrade5;
			break;
		case 6:
			color = getResources().getColor(R.color.grade06);
			drawable = R.drawable.roundgrade6;
			break;
		default:
			color = getResources().getColor(R.color.grade01);
			drawable = R.drawable.roundgrade1;
			break;
		}
		topLayout.setBackgroundColor(color);
		detailRound.setBackgroundResource(drawable);
		aqiNumText.setTextColor(color);
		aqiText.setTextColor(color);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.top_refresh:
			// A value other than the three matched here reloads nothing.
			if(indicatorType.equals("AQI")) {
				roundLeft.performClick();
			} else if(indicatorType.equals("PotencyAQI")) {
				roundRight.performClick();
			} else if(indicatorType.equals("")) {
				nameText.setText(siteName + titleSuffix);
				load24HourData(indicatorType);
				nameText.setText(siteName + titleSuffix);
			}
			break;
		}
		// The base class finishes on the back id; the refresh id has no effect there.
		super.onClick(v);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site_detail);
		initTopBar();
		inflater = getLayoutInflater();
		gestureDetector = new GestureDetector(this, this);
		titleSuffix = "*实时指数";
		showBackButton();
		inFromLeftAnim = AnimationUtils.loadAnimation(context,
				R.anim.in_from_left);
		inFromRightAnim = AnimationUtils.loadAnimation(context,
				R.anim.in_from_right);
		outToLeftAnim = AnimationUtils.loadAnimation(context,
				R.anim.out_to_left);
		outToRightAnim = AnimationUtils.loadAnimation(context,
				R.anim.out_to_right);
		scrollView = (ScrollView) findViewById(R.id.svSiteDetail);
		viewFlipper = (ViewFlipper) findViewById(R.id.vfSiteDetail);
		siteDetailLayout = (LinearLayout) findViewById(R.id.llSiteDetail);
		topLayout = (LinearLayout) findViewById(R.id.llSiteDetailTop);
		nameText = (TextView) findViewById(R.id.tvSiteDetailName);
		updateTimeText = (TextView) findViewById(R.id.tvSiteDetailUpdateTime);
		aqiNumText = (TextView) findViewById(R.id.tvSiteDetailAQINum);
		aqiText = (TextView) findViewById(R.id.tvSiteDetailAQI);
		detailRound = (LinearLayout) findViewById(R.id.llDetailRound);
		detailRound.setOnClickListener(clickListener);
		aqi24hourButton = (Button) findViewById(R.id.btAqi24hour);
		aqi24hourButton.setOnClickListener(clickListener);
		siteDetailLayout.setLongClickable(true);
		siteDetailLayout.setOnTouchListener(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The starting intent must carry "id", "site", "list" and "position", with "position" a
		// valid index into "list".
		siteId = bundle.getInt("id");
		siteName = bundle.getString("site");
		siteItems = bundle.getParcelableArrayList("list");
		currentIndex = bundle.getInt("position");
		initialPosition = currentIndex;
		titleText.setText(getResources().getString(R.string.app_name));
		nameText.setText(siteName + titleSuffix);
		addSiteView(0);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Static chart sizes from the screen width, with integer division. Example: a 1080-pixel
		// width gives chartWidth 1070 and barSpacing (1080 − 45) / 23 = 45.
		ChartMark.chartWidth = screenWidth - 10;
		ChartMark.barSpacing = (screenWidth - 45) / 23;
		loadAqiData(indicatorType);
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only the horizontal distance from the down to the up event counts, and velocity is
		// ignored. Example: start at x = 600 and end at x = 400 gives 200, over 150, so the next
		// site is shown; any distance from −150 to 150 does nothing.
		if((e1.getX() - e2.getX()) > 150) {
			if(currentIndex < siteItems.size() - 1) {
				// Hides the chart on the page being left, while the fields still point at it.
				lineChartLayout.setVisibility(View.GONE);
				chartMark.setVisibility(View.GONE);
				viewFlipper.setInAnimation(inFromRightAnim);
				viewFlipper.setOutAnimation(outToLeftAnim);
				currentIndex++;
				// Page i holds site initialPosition + i. A page is appended only when the site has
				// none yet; otherwise an existing page is reused.
				if (currentIndex - initialPosition >= viewFlipper.getChildCount()) {
					addSiteView(viewFlipper.getChildCount());
				}
				// Flip first, then rebind, so getCurrentView in bindCurrentView returns the new
				// page. Example: initialPosition 3 with two pages and currentIndex going from 4 to
				// 5 gives 5 − 3 = 2, not below two, so a page is appended at 2.
				viewFlipper.showNext();
				bindCurrentView();
			} else {
				Toast.makeText(this, "当前是最后一个站点", Toast.LENGTH_SHORT).show();
			}
		} else if ((e1.getX() - e2.getX()) < -150) {
			if(currentIndex > 0) {
				lineChartLayout.setVisibility(View.GONE);
				chartMark.setVisibility(View.GONE);
				currentIndex--;
				// Going below the first built site adds its page at position 0 before stepping
				// back. The flipper keeps showing the same page, now at position 1, so stepping back
				// shows the new one.
				if (initialPosition > currentIndex) {
					initialPosition = currentIndex;
					addSiteView(0);
				}
				viewFlipper.setInAnimation(inFromLeftAnim);
				viewFlipper.setOutAnimation(outToRightAnim);
				viewFlipper.showPrevious();
				bindCurrentView();
			} else {
				Toast.makeText(this, "当前是第一个站点", Toast.LENGTH_SHORT).show();
			}
		}
		// Every fling is reported handled, even when it was too short or hit an end of the list.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on a registered view goes to the gesture detector, whose return value
		// decides whether the view's own handling also runs.
		return gestureDetector.onTouchEvent(event);
	}

}
