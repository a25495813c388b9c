/*
 * Checks the history screen's three chart series against the served data: the 24-hour line chart
 * shown first, then the week bar chart and the real-time line chart reached by the side button and
 * a fling.
 */
package com.cydalio.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydalio.airquality.view.ChartBar;
import com.cydalio.airquality.view.ChartMark;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryTest extends AppTestBase {

	private ActivityHistory history;

	private String title() {
		return ((TextView) history.findViewById(R.id.tvChartTitle)).getText().toString();
	}

	@Test
	public void firstLoadPutsTheCitysDayIntoTheLineChart() {
		history = Robolectric.buildActivity(ActivityHistory.class).setup().get();
		settle();
		// The chart view reads the same static list the activity loaded, not a copy.
		assertSame(ActivityHistory.dayData, ChartMark.records);
		assertEquals(11, ChartMark.records.size());
		// 24-hour means: the first reading alone, the last with the four before it in its day
		assertEquals(100.0, ChartMark.records.get(0).getAqi(), 0);
		assertEquals(120.0, ChartMark.records.get(10).getAqi(), 0);
		assertEquals(View.VISIBLE, history.findViewById(R.id.chartmark).getVisibility());
		assertEquals(history.getString(R.string.aqi24hour), title());
	}

	@Test
	public void sideButtonsAndFlingsSwitchSeriesAndTheWeekIsCutToSeven() {
		history = Robolectric.buildActivity(ActivityHistory.class).setup().get();
		settle();
		history.rightButton.performClick();
		// Half a second of main-looper time runs the delayed messages the click posted, and then
		// the queued loads are settled.
		idleFor(500);
		settle();
		assertEquals(history.getString(R.string.aqioneweek), title());
		assertSame(ActivityHistory.weekData, ChartBar.records);
		// eight days, the last one with a primary pollutant: the first day is dropped
		assertEquals(7, ChartBar.records.size());
		assertEquals("12-08", ChartBar.records.get(0).getAqiTime());
		assertEquals(137.5, ChartBar.records.get(6).getAqi(), 0);

		// A fling from x 100 to x 200 moves right, which brings up the real-time series.
		history.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 100, 0), 0, 0);
		idleFor(500);
		settle();
		assertEquals(history.getString(R.string.aqireeltime), title());
		assertSame(ActivityHistory.realTimeData, ChartMark.records);
		// The last real-time point is 150, the same AQI that LaunchTest finds on the Now tab.
		assertEquals(150.0, ChartMark.records.get(10).getAqi(), 0);
	}
}
