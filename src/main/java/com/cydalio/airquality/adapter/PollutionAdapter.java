package com.cydalio.airquality.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.airquality.R;
import com.cydalio.airquality.model.AqiRecord;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PollutionAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	private AqiRecord data;

	public PollutionAdapter(Context context, AqiRecord data) {
		this.context = context;
		this.data = data;
		// With null data the list stays empty, so getCount is 0 and getView never runs; that is
		// why getView can use data without a null check.
		if (data != null) {
			Map map = new HashMap();
			map.put("ItemType", "PM2.5");
			map.put("ItemValue", data.getPm25());
			items.add(map);
			Map map1 = new HashMap();
			map1.put("ItemType", "PM10");
			map1.put("ItemValue", data.getPm10());
			items.add(map1);
			Map map2 = new HashMap();
			map2.put("ItemType", "O3");
			map2.put("ItemValue", data.getO3());
			items.add(map2);
			Map map3 = new HashMap();
			map3.put("ItemType", "S02");
			map3.put("ItemValue", data.getSo2());
			items.add(map3);
			Map map4 = new HashMap();
			map4.put("ItemType", "NO2");
			map4.put("ItemValue", data.getNo2());
			items.add(map4);
			Map map5 = new HashMap();
			map5.put("ItemType", "CO");
			map5.put("ItemValue", data.getCo());
			items.add(map5);
		}
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Prints up to two decimals with no trailing zeros: 35.678 prints as 35.68 and 12.0 as 12.
	 * Being a field initializer, it runs before the constructor body even though it is declared
	 * after it.
	 */
	private DecimalFormat format = new DecimalFormat("####.##");

	/**
	 * Returns an empty string for a null record; otherwise it returns a Chinese label for the
	 * last-24-hour AQI, the formatted value, a comma and the 24-hour level text.
	 */
	public final String getSummary() {
		if (data == null)
			return "";
		else
			return "最近24小时AQI："
					+ format.format(data.getAqi24hr())
					+ ", "
					+ data.getAirHourLevel24hr();
	};

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		Map map = (Map) this.items.get(position);
		PollutionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_pollution,
					null);
			holder = new PollutionViewHolder(this);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.gvItemType);
			holder.subText = (TextView) convertView
					.findViewById(R.id.gvItemTypeSub);
			holder.valueText = (TextView) convertView
					.findViewById(R.id.gvItemValue);
			holder.unitText = (TextView) convertView
					.findViewById(R.id.gvItemUnit);
			holder.line = convertView.findViewById(R.id.viewLine);
			convertView.setTag(holder);
		} else {
			holder = (PollutionViewHolder) convertView.getTag();
		}
		String type = map.get("ItemType").toString();
		// The value is parsed from its string form so any numeric type stored in the map works; a
		// non-numeric value would throw NumberFormatException.
		String value = format.format(Double.parseDouble(map.get("ItemValue")
				.toString()));
		// CO is the only tile given mg/m units; all the others use ug/m.
		if (type.equals("CO")) {
			holder.unitText.setText(Html.fromHtml("mg/m"));
		} else {
			holder.unitText.setText(Html.fromHtml("ug/m"));
		}

		// Each name is split so the subscript text view can show the trailing digits: PM2.5, for
		// example, becomes PM with subscript 2.5. CO falls through to the last branch and is shown
		// whole.
		if (type.equals("O3")) {
			holder.subText.setText("3");
			holder.typeText.setText("O");
		} else if (type.equals("S02")) {
			holder.subText.setText("2");
			holder.typeText.setText("S0");
		} else if (type.equals("NO2")) {
			holder.subText.setText("2");
			holder.typeText.setText("NO");
		} else if (type.equals("PM2.5")) {
			holder.subText.setText("2.5");
			holder.typeText.setText("PM");
		} else if (type.equals("PM10")) {
			holder.subText.setText("10");
			holder.typeText.setText("PM");
		} else {
			holder.typeText.setText(type);
		}
		holder.valueText.setText(value);

		// Only the tile whose type equals getFacMax is tinted. For example, with facMax PM10 and
		// air level 4, the PM10 tile gets grade04 and the other five get grade01. Levels outside 2
		// to 6 also give grade01.
		if (data.getFacMax().equals(type)) {
			switch (data.getAirLevel()) {
			case 2:
				holder.line.setBackgroundResource(R.color.grade02);
				break;
			case 3:
				holder.line.setBackgroundResource(R.color.grade03);
				break;
			case 4:
				holder.line.setBackgroundResource(R.color.grade04);
				break;
			case 5:
				holder.line.setBackgroundResource(R.color.grade05);
				break;
			case 6:
				holder.line.setBackgroundResource(R.color.grade06);
				break;
			default:
				holder.line.setBackgroundResource(R.color.grade01);
				break;
			}
		} else {
			holder.line.setBackgroundResource(R.color.grade01);
		}

		return convertView;
	}

}
