/*
 * Caches the views of one knowledge row; they are found once at inflation and reused when the row
 * is recycled.
 */
package com.cydalio.airquality.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class KnowledgeViewHolder {

	final KnowledgeAdapter adapter;

	KnowledgeViewHolder(KnowledgeAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	RelativeLayout layout;
	TextView idText;
	TextView titleText;

}
