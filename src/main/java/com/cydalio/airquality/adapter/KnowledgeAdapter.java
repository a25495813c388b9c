/*
 * Binds a list of AirKnowledge items to rows of list_item_knowledge, showing each title with its
 * id in a second text view. Rows are inflated once and then recycled through a KnowledgeViewHolder
 * stored as the view's tag. Each bind attaches a fresh KnowledgeClickListener, which reads the id
 * and title back from the row's text views and opens the detail screen, passing along the type
 * string given to the constructor.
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

public final class KnowledgeAdapter extends BaseAdapter {

	/**
	 * context and type are package-private because KnowledgeClickListener reads both to start the
	 * detail screen.
	 */
	Context context;
	String type;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	/**
	 * Overwritten on every getView call, so it holds only the item most recently bound.
	 */
	private AirKnowledge current;

	public KnowledgeAdapter(Context context, List items, String type) {
		this.context = context;
		this.type = type;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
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
		KnowledgeViewHolder holder;

		if (convertView == null) {
			// Inflated with no parent, so the row is not attached here; the caller attaches the
			// returned view.
			convertView = inflater.inflate(R.layout.list_item_knowledge, null);
			holder = new KnowledgeViewHolder(this);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rvKnowledgeList);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tvKnowledgeList);
			holder.idText = (TextView) convertView
					.findViewById(R.id.tvKnowledgeListId);
			convertView.setTag(holder);
		} else {
			holder = (KnowledgeViewHolder) convertView.getTag();
		}

		// Even rows get the alternate background; odd rows have none, also in a reused row.
		if (position % 2 == 0) {
			holder.layout
					.setBackgroundResource(R.drawable.back_list_knowledge_style2);
		} else {
			holder.layout.setBackgroundResource(0);
		}

		holder.titleText.setText(this.current.getTitle());
		holder.idText.setText(String.valueOf(
				this.current.getId()));

		// A new listener is set on every bind, so a recycled row does not keep the click target of
		// its previous item.
		holder.layout.setOnClickListener(new KnowledgeClickListener(this,
				holder));

		return convertView;
	}

}
