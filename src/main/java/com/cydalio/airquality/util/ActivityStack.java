/*
 * Keeps a static Stack of activities; removeActivity drops the first equal entry and does nothing
 * when there is none.
 */
package com.cydalio.airquality.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open screens.
 */
public final class ActivityStack {
	private static final Stack<Activity> activities = new Stack<Activity>();

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
