/*
 * Shows a chart of one site's history. onCreate reads the "id" and "ids" extras, sizes the static
 * ChartMark dimensions from the screen width and, when the network is available, starts
 * HistoryChartTask. onPause leaves only the loading text showing and onResume hides it and shows
 * both chart views again.
 */
package com.cydalio.airquality;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydalio.airquality.api.AqiListLoader;
import com.cydalio.airquality.view.ChartMark;

import java.util.List;

public class ActivitySiteHistory extends BaseActivity {

	int siteId;
	private int[] siteIds;
	AqiListLoader chartData = new AqiListLoader();
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Static, so shared by every instance of this activity.
	 */
	public static List historyList;
	
	ChartMark chartMark;
	private LinearLayout lineChartLayout;
	
	private ScrollView scrollView;
	private TextView loadingText;
	
	private TextView chartTitleText;
	
	
	/**
	 * True between onResume and onPause.
	 */
	private boolean resumed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site_history);
		initTopBar();
		showBackButton();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		siteId = bundle.getInt("id");
		siteIds = bundle.getIntArray("ids");
		titleText.setText("金山实时空气质量");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		ChartMark.chartWidth = screenWidth - 10;
		// Same sizing as the detail screen: a 1080-pixel width gives chartWidth 1070 and
		// barSpacing 45.
		ChartMark.barSpacing = (screenWidth - 45) / 23;
		scrollView = (ScrollView) findViewById(R.id.svSiteHistory);
		chartTitleText = (TextView) findViewById(R.id.tvSiteChartTitle);
		loadingText = (TextView) findViewById(R.id.pbSiteLoading);
		lineChartLayout = (LinearLayout) findViewById(R.id.llSiteLineChart);
		chartMark = (ChartMark) findViewById(R.id.chartmarkSite);
		if(networkHelper.isNetworkAvailable()) {
			new HistoryChartTask(this).execute("");
		} else {
			// Unlike the detail screen, the activity stays open without data.
			networkHelper.showToast("网络连接失败。");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		// Whatever the earlier state, this ends with the loading text visible and both chart views
		// gone.
		if(loadingText.getVisibility() == View.VISIBLE) {
			loadingText.setVisibility(View.GONE);
		}
		loadingText.setVisibility(View.VISIBLE);
		lineChartLayout.setVisibility(View.GONE);
		chartMark.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed  = true;
		// onResume also runs right after onCreate, so these visibility changes apply on first
		// start as well as on return.
		if (loadingText.getVisibility() == View.VISIBLE) {
			loadingText.setVisibility(View.GONE);
		}
		lineChartLayout.setVisibility(View.VISIBLE);
		chartMark.setVisibility(View.VISIBLE);
	}



}
