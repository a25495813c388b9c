package com.cydalio.airquality.adapter;

import android.view.View;

import com.cydalio.airquality.ActivityKnowledge;
import com.cydalio.airquality.model.AirKnowledge;

/**
 * Requires the adapter's context to be an ActivityKnowledge. It passes the category of the
 * highlighted row it was made for.
 */
final class KnowledgeTypeSelectedListener implements
		android.view.View.OnClickListener {

	final KnowledgeTypeAdapter adapter;
	private final AirKnowledge item;

	KnowledgeTypeSelectedListener(KnowledgeTypeAdapter adapter) {
		this.adapter = adapter;
		this.item = adapter.current;
	}

	@Override
	public final void onClick(View v) {
		((ActivityKnowledge) this.adapter.context).selectCategory(
				this.item.getCategoryId(), this.item.getCategoryName());
	}

}
