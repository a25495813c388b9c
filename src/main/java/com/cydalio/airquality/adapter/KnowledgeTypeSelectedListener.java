package com.cydalio.airquality.adapter;

import android.view.View;

import com.cydalio.airquality.ActivityKnowledge;

/**
 * Requires the adapter's context to be an ActivityKnowledge. It passes the category of
 * adapter.current, the item bound last.
 */
final class KnowledgeTypeSelectedListener implements
		android.view.View.OnClickListener {

	final KnowledgeTypeAdapter adapter;

	KnowledgeTypeSelectedListener(KnowledgeTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		((ActivityKnowledge) this.adapter.context).selectCategory(
				this.adapter.current.getCategoryId(),
				this.adapter.current.getTitle());
	}

}
