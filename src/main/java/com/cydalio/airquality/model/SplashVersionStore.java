/*
 * Keeps one splash version string in the private USERINFO preferences under the key SplashVer.
 * Each call opens the preferences from the stored context, and a read before any write falls back
 * to an empty string.
 */
package com.cydalio.airquality.model;

import android.content.Context;
import android.content.SharedPreferences;

public final class SplashVersionStore {
	private Context context;

	public SplashVersionStore(Context context) {
		this.context = context;
	}

	public final String getSplashVer() {
		SharedPreferences preferences = context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		return preferences.getString("SplashVer", "");
	}

	public final void setSplashVer(String version) {
		SharedPreferences preferences = context.getSharedPreferences(
				"USERINFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.putString("SplashVer", version).commit();
	}
}
