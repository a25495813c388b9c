/*
 * Lists monitoring sites (StandSite) in rows of list_item_site, each showing id, name, main
 * pollutant, air level text and AQI. The row's status line, level text and AQI number share one
 * color, chosen from the level text through DataUtils.getAirLevelValue. Rows are recycled through
 * a SiteViewHolder. Every bind attaches a SiteClickListener that carries the row position and the
 * whole site list to ActivitySiteDetail.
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
import com.cydalio.airquality.model.StandSite;
import com.cydalio.airquality.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public final class SiteAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private because SiteClickListener puts this list into the detail intent; the cast it
	 * makes there needs the list to be an ArrayList.
	 */
	List sites = new ArrayList();
	/**
	 * Overwritten on every getView call, so it holds only the site most recently bound.
	 */
	private StandSite current;

	public SiteAdapter(Context context, List sites) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.sites = sites;
	}

	@Override
	public final int getCount() {
		return this.sites.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.sites.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		this.current = (StandSite) this.sites.get(position);
		SiteViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_site, null);
			holder = new SiteViewHolder(this);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rvSiteList);
			holder.statusLine = convertView.findViewById(R.id.vSiteStatusLine);
			holder.idText = (TextView) convertView.findViewById(R.id.tvSiteId);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvSiteName);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tvSiteStatus);
			holder.pollutantText = (TextView) convertView
					.findViewById(R.id.tvSiteFaxMax);
			holder.pollutantSubText = (TextView) convertView
					.findViewById(R.id.tvSiteFaxMaxUnit);
			holder.aqiText = (TextView) convertView
					.findViewById(R.id.tvSiteAqiNum);
			convertView.setTag(holder);
		} else {
			holder = (SiteViewHolder) convertView.getTag();
		}

		holder.idText.setText(String.valueOf(
				this.current.getSiteId()));
		holder.nameText.setText(this.current.getSiteName());

		// Uses the same name split as PollutionAdapter: the pollutant text shows the base and the
		// subscript text shows the trailing digits, so NO2, for example, becomes NO and 2.
		String type = this.current.getFacMax();
		if (type.equals("O3")) {
			holder.pollutantSubText.setText("3");
			holder.pollutantText.setText("O");
		} else if (type.equals("S02")) {
			holder.pollutantSubText.setText("2");
			holder.pollutantText.setText("S0");
		} else if (type.equals("NO2")) {
			holder.pollutantSubText.setText("2");
			holder.pollutantText.setText("NO");
		} else if (type.equals("PM2.5")) {
			holder.pollutantSubText.setText("2.5");
			holder.pollutantText.setText("PM");
		} else if (type.equals("PM10")) {
			holder.pollutantSubText.setText("10");
			holder.pollutantText.setText("PM");
		} else {
			holder.pollutantText.setText(type);
		}
		holder.statusText.setText(this.current.getAirHourLevel());
		// An AQI of 0 is shown as a dash; SiteClickListener treats that dash as no data and does
		// not open the detail screen.
		if (this.current.getAqiValue() == 0) {
			holder.aqiText.setText("-");
		} else {
			holder.aqiText.setText(String.valueOf(
					this.current.getAqiValue()));
		}

		int colorResID;
		// Levels 1 to 6 map to grade01 through grade06. Any other result falls back to grade01, so
		// an unrecognized level text is drawn like level 1.
		switch (DataUtils.getAirLevelValue(this.current.getAirHourLevel())) {
		case 1:
			colorResID = R.color.grade01;
			break;
		case 2:
			colorResID = R.color.grade02;
			break;
		case 3:
			colorResID = R.color.grade03;
			break;
		case 4:
			colorResID = R.color.grade04;
			break;
		case 5:
			colorResID = R.color.grade05;
			break;
		case 6:
			colorResID = R.color.grade06;
			break;
		default:
			colorResID = R.color.grade01;
			break;
		}
		holder.statusLine.setBackgroundResource(colorResID);
		holder.statusText.setTextColor(context.getResources().getColor(
				colorResID));
		holder.aqiText.setTextColor(context.getResources().getColor(
				colorResID));

		// The position is captured so the detail screen can tell which entry of the passed list
		// was tapped.
		holder.layout.setOnClickListener(new SiteClickListener(this, holder,
				position));
		return convertView;
	}

}
