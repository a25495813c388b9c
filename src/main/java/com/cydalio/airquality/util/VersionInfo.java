/*
 * Reads the running package's versionName through the package manager.
 */
package com.cydalio.airquality.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed package's version.
 */
public final class VersionInfo {
	private final Context context;

	public VersionInfo(Context context) {
		this.context = context;
	}

	public final String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup gives an empty string instead of throwing.
			return "";
		}
	}
}
