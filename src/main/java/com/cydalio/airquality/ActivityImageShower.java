/*
 * Shows the dialog_imageshower layout and closes the activity on the first touch event that
 * reaches it, reporting that event as handled.
 */
package com.cydalio.airquality;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public class ActivityImageShower extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_imageshower);

	}

	// 触摸事件处理方法
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//触摸屏幕时结束Activity
	    finish();
	    return true;
	}
}
