/*
 * Reads an int switch from the app's private preferences through the given context.
 */
package com.cydalio.airquality.util;

import android.content.Context;

/**
 * Stored switches. getState is 1, which lets the first Now-tab load check for updates, until
 * something stores another value under "state".
 */
public final class PreferenceStore {
	private final Context context;

	public PreferenceStore(Context context) {
		this.context = context;
	}

	public final int getState() {
		// The preferences are looked up on every call instead of being held in a field.
		return context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getInt("state", 1);
	}
}
