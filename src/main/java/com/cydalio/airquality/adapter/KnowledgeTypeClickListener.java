/*
 * Handles a tap on a category row that is not highlighted. It paints the row's name grade01 at
 * once, then passes the category id, parsed from the row's hidden id text, and the name to
 * ActivityKnowledge.selectCategory. The cast requires the adapter's context to be an
 * ActivityKnowledge.
 */
package com.cydalio.airquality.adapter;

import android.view.View;

import com.cydalio.airquality.ActivityKnowledge;
import com.cydalio.airquality.R;

final class KnowledgeTypeClickListener implements
		android.view.View.OnClickListener {

	private final KnowledgeTypeViewHolder holder;
	final KnowledgeTypeAdapter adapter;

	KnowledgeTypeClickListener(KnowledgeTypeAdapter adapter,
			KnowledgeTypeViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		this.holder.nameText
				.setBackgroundResource(R.color.grade01);
		((ActivityKnowledge) this.adapter.context).selectCategory(
				Integer.parseInt(this.holder.idText.getText()
						.toString()), this.holder.nameText.getText()
						.toString());
	}

}
