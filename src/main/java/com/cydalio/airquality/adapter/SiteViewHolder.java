/*
 * Caches the views of one site row, including the status line and the AQI text that
 * SiteClickListener checks before opening the detail screen.
 */
package com.cydalio.airquality.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SiteViewHolder {

	final SiteAdapter adapter;

	SiteViewHolder(SiteAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout layout;
	View statusLine;
	TextView idText;
	TextView nameText;
	TextView pollutantText;
	TextView pollutantSubText;
	TextView statusText;
	TextView aqiText;

}
