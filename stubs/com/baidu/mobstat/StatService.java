package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's mobile statistics SDK, which no package registry serves. The app reports
 * each screen's resume and pause to it; this stand-in records nothing and sends nothing.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
