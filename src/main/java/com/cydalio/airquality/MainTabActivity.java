/*
 * Hosts the app's five screens as tabs and drives them from a row of radio buttons. onCreate
 * registers each radio button, adds one tab per screen in the same order, selects the first, then
 * starts SplashLoadTask and a background service. Checking a radio button selects the tab at the
 * same array index, so button order and tab order must match. Pressing Back opens a
 * bottom-anchored exit dialog whose OK and cancel buttons report to onClick.
 */
package com.cydalio.airquality;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.cydalio.airquality.model.GuidPage;
import com.cydalio.airquality.model.SplashVersionStore;
import com.cydalio.airquality.task.NewAqiService;
import com.cydalio.airquality.util.AppContextHelper;

public class MainTabActivity extends TabActivity
													implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	GuidPage guidPage;
	private AlertDialog	exitDialog;
	SplashVersionStore		localStore;
	/**
	 * Static, so onCheckedChanged uses the tab host and buttons set by the most recent onCreate.
	 */
	private static TabHost tabHost = null;
	/**
	 * Entry i must correspond to the i-th tab added in onCreate.
	 */
	private static RadioButton[] tabRadioButtons = new RadioButton[5];
	int downloadResult = -1;
	
	Context context;
	private Handler handler = new ToastHandler(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Only the first down event of a Back press opens the dialog, so holding the key does not
		// stack dialogs; the event still goes on to the superclass.
		if((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)){
			exitDialog = new AlertDialog.Builder(this).setTitle("title").setMessage("message").create();
			Window window = exitDialog.getWindow();
			window.setGravity(android.view.Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle);
			exitDialog.show();
			// The custom layout is set on the window only after show(); its buttons are then found
			// in that layout and routed to onClick.
			window.setContentView(R.layout.shrew_exit_dialog);
			Button cancelButton = (Button) window.findViewById(R.id.cancle);
			Button okButton = (Button) window.findViewById(R.id.ok);
			cancelButton.setOnClickListener(this);
			okButton.setOnClickListener(this);
			// Stretches the dialog to full width, with its height wrapping the layout.
			window.setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton v, boolean checked){
		// Unchecking a button fires this too; only the newly checked button switches tabs.
		if(!checked){
			return;
		}
		// Example: checking radio_button3, stored at index 2, selects the third tab, ActivitySite.
		for(int i=0; i<tabRadioButtons.length; i++){
			if(v.getId() == tabRadioButtons[i].getId()){
				tabHost.setCurrentTab(i);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId())
        {
            // OK closes the dialog and finishes the activity; cancel only closes the dialog.
            // exitDialog is set only in dispatchKeyEvent, where these buttons are wired.
            case R.id.ok:
            	exitDialog.dismiss();
            	finish();
            	break;
            case R.id.cancle:
            	exitDialog.dismiss();
            	break;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		context = this;
		tabHost = getTabHost();
		localStore = new SplashVersionStore(this.context);
		tabRadioButtons[0] = (RadioButton) findViewById(R.id.radio_button1);
		tabRadioButtons[1] = (RadioButton) findViewById(R.id.radio_button2);
		tabRadioButtons[2] = (RadioButton) findViewById(R.id.radio_button3);
		tabRadioButtons[3] = (RadioButton) findViewById(R.id.radio_button4);
		tabRadioButtons[4] = (RadioButton) findViewById(R.id.radio_button5);
		// Listeners are attached before performClick below, so a check caused by that click
		// reaches onCheckedChanged.
		for(int i=0; i<tabRadioButtons.length; i++){
			tabRadioButtons[i].setOnCheckedChangeListener(this);
		}
		
		// Tabs are added in radio-button order; the fifth, labelled m_more, opens ActivityAbout.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(getResources().getString(R.string.m_now), getResources().getDrawable(R.drawable.m01_1)).setContent(AppContextHelper.createIntent(this, ActivityNow.class)));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(getResources().getString(R.string.m_history), getResources().getDrawable(R.drawable.m02_1)).setContent(AppContextHelper.createIntent(this, ActivityHistory.class)));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(getResources().getString(R.string.m_site), getResources().getDrawable(R.drawable.m03_1)).setContent(AppContextHelper.createIntent(this, ActivitySite.class)));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(getResources().getString(R.string.m_knowledge), getResources().getDrawable(R.drawable.m04_1)).setContent(AppContextHelper.createIntent(this, ActivityKnowledge.class)));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(getResources().getString(R.string.m_more), getResources().getDrawable(R.drawable.m05_1)).setContent(AppContextHelper.createIntent(this, ActivityAbout.class)));
		// Both the tab and its radio button are set so they match from the start.
		tabHost.setCurrentTab(0);
		tabRadioButtons[0].performClick();
		
		new SplashLoadTask(this).execute(new String[0]);
		
		// NewAqiService is started on every onCreate of this activity.
		AppContextHelper.startService(this, NewAqiService.class);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
