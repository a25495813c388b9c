/*
 * Base for the app's screens: onCreate stores the context and creates the preference and network
 * helpers, and when there is no network it shows a toast and opens the wireless settings.
 * Subclasses call initTopBar after setContentView, which finds the top-bar views and registers
 * this activity as the click listener for back and refresh. The show and hide methods switch
 * top-bar visibility, onClick finishes on back, and pause and resume are reported to Baidu Mobile
 * Statistics.
 */
package com.cydalio.airquality;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.cydalio.airquality.util.ActivityStack;
import com.cydalio.airquality.util.AppContextHelper;
import com.cydalio.airquality.util.PreferenceStore;

public class BaseActivity extends Activity implements View.OnClickListener {
	public static String defaultTitle;
	protected TextView titleText;
	protected TextView rightTitleText;
	protected ImageView refreshButton;
	protected ImageView backButton;
	protected ImageView menuButton;
	protected ProgressBar progressBar;
	protected Context context;
	public PreferenceStore preferenceStore;
	public AppContextHelper networkHelper;
	private String label = "";
	
	/**
	 * Must be called after setContentView, and before any of the show or hide methods, which use
	 * these fields; the menu button gets no listener here.
	 */
	protected final void initTopBar() {
		titleText = (TextView) findViewById(R.id.top_title);
		rightTitleText = (TextView) findViewById(R.id.tv_top_right);
		refreshButton = (ImageView) findViewById(R.id.top_refresh);
		backButton = (ImageView) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.top_menu);
		refreshButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_loading);
	}
	
	protected final void showBackButton() {
		menuButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	protected final void showMenuButton() {
		menuButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Swaps the refresh icon for the progress bar; hideLoading swaps them back.
	 */
	protected final void showLoading() {
		refreshButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	protected final void hideLoading() {
		progressBar.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.top_back:
			finish();
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before subclasses use context and networkHelper, so subclasses must call
		// super.onCreate first.
		context = this;
		preferenceStore = new PreferenceStore(this);
		networkHelper = new AppContextHelper(this);
		if (!networkHelper.isNetworkAvailable()) {
			networkHelper.showToast("请设置网络连接");
			Intent settingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
			// startActivity does not block, so onCreate returns and the subclass still builds its
			// screen underneath the settings.
			startActivity(settingsIntent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		// Drops this activity from ActivityStack once it is destroyed.
		ActivityStack.removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		// baidu mobile statistics
		StatService.onPause(context);
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// baidu mobile statistics
		StatService.onResume(context); 
		
		super.onResume();
	}
	
	
}
