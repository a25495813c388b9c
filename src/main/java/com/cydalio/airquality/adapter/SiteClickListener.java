/*
 * Opens ActivitySiteDetail for a tapped site. If the row's AQI text is "-" or "0", it only shows a
 * short toast saying the site has no reported data. The extras carry the id parsed from the row,
 * the site name, the row position and the adapter's full site list.
 */
package com.cydalio.airquality.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cydalio.airquality.ActivitySiteDetail;

import java.util.ArrayList;

final class SiteClickListener implements android.view.View.OnClickListener {

	final SiteAdapter adapter;
	private final SiteViewHolder holder;
	private final int position;

	SiteClickListener(SiteAdapter adapter, SiteViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.holder.aqiText.getText().toString().equals("-")
				|| this.holder.aqiText.getText().toString().equals("0")) {
			Toast.makeText(this.adapter.context, "没有该站点的上报数据。", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this.adapter.context, ActivitySiteDetail.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", Integer.parseInt(this.holder.idText.getText()
					.toString()));
			bundle.putString("site", this.holder.nameText.getText().toString());
			bundle.putInt("position", this.position);
			// putParcelableArrayList needs an ArrayList whose items are Parcelable; if the adapter
			// holds another List type, this cast throws.
			bundle.putParcelableArrayList("list",
					(ArrayList) this.adapter.sites);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
	}

}
