/*
 * Wraps one Context for a connectivity check, short toasts and explicit-intent starts; isConnected
 * and showMessage only delegate to isNetworkAvailable and showToast.
 */
package com.cydalio.airquality.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Network check, short messages and component starts for one context.
 */
public final class AppContextHelper {
	private final Context context;

	public AppContextHelper(Context context) {
		this.context = context;
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which counts as unavailable,
		// just like a network that exists but is not connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public final boolean isConnected() {
		return isNetworkAvailable();
	}

	public final void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public final void showMessage(String text) {
		showToast(text);
	}

	public final void openActivity(Class<?> cls) {
		context.startActivity(createIntent(context, cls));
	}

	/**
	 * Builds an explicit intent naming cls; openActivity and startService both use it.
	 */
	public static Intent createIntent(Context context, Class<?> cls) {
		return new Intent(context, cls);
	}

	public static void startService(Context context, Class<?> cls) {
		context.startService(createIntent(context, cls));
	}
}
