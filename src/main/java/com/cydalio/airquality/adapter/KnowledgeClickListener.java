/*
 * Opens ActivityKnowledgeDetail for a tapped knowledge row, passing the "id", "title" and "type"
 * extras. The id and title come from the row's text views rather than from the list, so they match
 * whatever the row shows at the moment of the tap.
 */
package com.cydalio.airquality.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydalio.airquality.ActivityKnowledgeDetail;

final class KnowledgeClickListener implements android.view.View.OnClickListener {

	final KnowledgeAdapter adapter;
	private final KnowledgeViewHolder holder;

	KnowledgeClickListener(KnowledgeAdapter adapter,
			KnowledgeViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.adapter.context, ActivityKnowledgeDetail.class);
		Bundle bundle = new Bundle();
		// The id is parsed back from the text that getView put in idText; text that is not an
		// integer makes parseInt throw.
		bundle.putInt("id", Integer.parseInt(this.holder.idText.getText()
				.toString()));
		bundle.putString("title", this.holder.titleText.getText().toString());
		bundle.putString("type", this.adapter.type);
		intent.putExtras(bundle);
		this.adapter.context.startActivity(intent);
	}

}
