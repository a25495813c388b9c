/*
 * Lists knowledge categories in rows of list_item_knowledge_type and highlights one of them.
 * selectedPosition is one-based: the row at index selectedPosition - 1 gets the grade01
 * background, white text and a KnowledgeTypeSelectedListener. Every other row gets the plain row
 * background and a KnowledgeTypeClickListener. Both listeners report the chosen category to the
 * hosting ActivityKnowledge through selectCategory.
 */
package com.cydalio.airquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalio.airquality.R;
import com.cydalio.airquality.model.AirKnowledge;

import java.util.ArrayList;
import java.util.List;

public final class KnowledgeTypeAdapter extends BaseAdapter {

	Context context;
	TextView selectedView = null;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	/**
	 * Package-private because KnowledgeTypeSelectedListener captures it when constructed, right
	 * after getView sets it for the highlighted row.
	 */
	AirKnowledge current;
	private int selectedPosition;

	public KnowledgeTypeAdapter(Context context, List items,
			int selectedPosition) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Uses the same one-based numbering as selectedPosition: position 1 gives the category name of
	 * the first item, and 0 or less gives an empty string.
	 */
	public final String getTypeName(int position) {
		if (position > 0)
			return ((AirKnowledge) this.items.get(position - 1))
					.getCategoryName();
		else
			return "";
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		this.current = (AirKnowledge) this.items.get(position);
		KnowledgeTypeViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_knowledge_type,
					null);
			holder = new KnowledgeTypeViewHolder(this);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rvKnowledgeTypeList);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvKnowledgeTypeList);
			holder.idText = (TextView) convertView
					.findViewById(R.id.tvKnowledgeTypeListId);
			convertView.setTag(holder);
		} else {
			holder = (KnowledgeTypeViewHolder) convertView.getTag();
		}

		holder.nameText.setText(this.current.getCategoryName());
		holder.idText.setText(String.valueOf(
				this.current.getCategoryId()));
		// Text color is reset to deepgray on every bind so a recycled row that was highlighted
		// does not keep its white text.
		holder.nameText.setTextColor(context.getResources().getColor(
				R.color.deepgray));

		// selectedView is set only when the highlighted row is bound.
		if (position + 1 == this.selectedPosition) {
			// Example: with selectedPosition 3, this branch runs for position 2, the third row.
			this.selectedView = holder.nameText;
			this.selectedView.setBackgroundResource(R.color.grade01);
			selectedView.setTextColor(context.getResources().getColor(
					R.color.white));
			this.selectedView
					.setOnClickListener(new KnowledgeTypeSelectedListener(this));
		} else {
			// Restores the plain background and the normal click listener, undoing a highlight
			// left on a recycled row.
			holder.nameText
					.setBackgroundResource(R.drawable.back_list_knowledge_type_style);
			holder.nameText.setOnClickListener(new KnowledgeTypeClickListener(
					this, holder));
		}

		return convertView;
	}

}
