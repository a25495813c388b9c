/*
 * Caches the views of one category row; they are found once when the row is inflated and reused
 * when the row is recycled.
 */
package com.cydalio.airquality.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class KnowledgeTypeViewHolder {

	final KnowledgeTypeAdapter adapter;

	KnowledgeTypeViewHolder(KnowledgeTypeAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout layout;
	TextView idText;
	TextView nameText;

}
