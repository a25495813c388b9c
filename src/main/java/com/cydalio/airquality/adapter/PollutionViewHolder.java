/*
 * Caches the views of one pollutant tile: name, subscript, value, unit and the colored line.
 */
package com.cydalio.airquality.adapter;

import android.view.View;
import android.widget.TextView;

final class PollutionViewHolder {

	final PollutionAdapter adapter;

	PollutionViewHolder(PollutionAdapter adapter) {
		this.adapter = adapter;
	}

	TextView typeText;
	TextView subText;
	TextView valueText;
	TextView unitText;
	View line;

}
