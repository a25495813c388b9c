/*
 * Robolectric tests of the site list, site detail and site history screens against the shared test
 * data. openSite builds the list, taps one row and returns the Intent that the list started; the
 * detail tests pass it to buildActivity so the detail opens at that site. fling calls
 * ActivitySiteDetail.onFling directly with a down event at x 300 and an up event at 300 + dx, so a
 * positive dx swipes right, towards the previous site, and a negative dx swipes left, towards the
 * next. The chart tests read the static ChartMark.records that the screens fill.
 */
package com.cydalio.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cydalio.airquality.view.ChartMark;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SiteTest extends AppTestBase {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the row's rvSiteList view on a view from the adapter, so the started intent carries
	 * that site's id extra.
	 */
	private Intent openSite(int row) {
		ActivitySite site = Robolectric.buildActivity(ActivitySite.class).setup().get();
		settle();
		ListView list = (ListView) site.findViewById(R.id.lvSiteList);
		list.getAdapter().getView(row, null, list).findViewById(R.id.rvSiteList).performClick();
		return shadowOf(site).getNextStartedActivity();
	}

	private static boolean fling(ActivitySiteDetail detail, float dx) {
		// Both velocities are zero, so the tests rely only on the distance between the two events.
		return detail.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300 + dx, 100, 0), 0, 0);
	}

	@Test
	public void listShowsEverySiteAndSaysWhenOneHasNoData() {
		ActivitySite site = Robolectric.buildActivity(ActivitySite.class).setup().get();
		settle();
		ListView list = (ListView) site.findViewById(R.id.lvSiteList);
		// Three sites in the data; the one at index 2 has no reading, so its AQI shows as a dash
		// and tapping it only shows a toast.
		assertEquals(3, list.getAdapter().getCount());
		View east = list.getAdapter().getView(0, null, list);
		assertEquals("东站", text(east, R.id.tvSiteName));
		assertEquals("100", text(east, R.id.tvSiteAqiNum));
		assertEquals("良", text(east, R.id.tvSiteStatus));
		assertEquals(site.getResources().getColor(R.color.grade02), ((TextView) east.findViewById(R.id.tvSiteStatus)).getCurrentTextColor());
		// The primary pollutant's name is split across two views, "PM" and "10".
		assertEquals("PM", text(east, R.id.tvSiteFaxMax));
		assertEquals("10", text(east, R.id.tvSiteFaxMaxUnit));
		// The line's height is read from the laid-out child at position 0, not from the freshly
		// inflated view, which has never been measured.
		assertTrue(list.getChildAt(0).findViewById(R.id.vSiteStatusLine).getHeight() > 0);

		View north = list.getAdapter().getView(2, null, list);
		assertEquals("-", text(north, R.id.tvSiteAqiNum));
		north.findViewById(R.id.rvSiteList).performClick();
		assertEquals("没有该站点的上报数据。", ShadowToast.getTextOfLatestToast());

		east.findViewById(R.id.rvSiteList).performClick();
		Intent detail = shadowOf(site).getNextStartedActivity();
		assertEquals(ActivitySiteDetail.class.getName(), detail.getComponent().getClassName());
		// The first site's id extra is 1, while its row in the list is 0.
		assertEquals(1, detail.getIntExtra("id", -1));
	}

	@Test
	public void detailShowsIndexOrConcentrationAndFlingsBetweenSites() {
		ActivitySiteDetail detail = Robolectric.buildActivity(ActivitySiteDetail.class, openSite(0)).setup().get();
		settle();
		assertEquals("东站*实时指数", detail.nameText.getText().toString());
		assertEquals("100", detail.aqiNumText.getText().toString());
		assertEquals("29", detail.pm25Text.getText().toString());
		assertEquals("100", detail.pm10Text.getText().toString());

		// roundRight switches the same site's page to its other set of values: PM2.5 goes from 29
		// to 20, PM10 from 100 to 150, and CO appears as 1.2.
		detail.roundRight.performClick();
		settle();
		assertEquals("20", detail.pm25Text.getText().toString());
		assertEquals("150", detail.pm10Text.getText().toString());
		assertEquals("1.2", detail.pmCoText.getText().toString());

		// A swipe right on the first site only shows a toast; the swipe left that follows moves to
		// the second site.
		fling(detail, 200);
		assertEquals("当前是第一个站点", ShadowToast.getTextOfLatestToast());
		fling(detail, -200);
		settle();
		assertEquals("西站*实时指数", detail.nameText.getText().toString());
		assertEquals("35", detail.pm25Text.getText().toString());
		// roundLeft switches the second site's values back, so its PM2.5 goes from 35 to 50.
		detail.roundLeft.performClick();
		settle();
		assertEquals("50", detail.pm25Text.getText().toString());
		// The first of these swipes reaches the third and last site; the second only shows a
		// toast.
		fling(detail, -200);
		settle();
		fling(detail, -200);
		assertEquals("当前是最后一个站点", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailOpenedAtALaterSiteKeepsOnePageForEachSite() {
		// Opened at row 1, the second site, and swiped before any settle.
		ActivitySiteDetail detail = Robolectric.buildActivity(ActivitySiteDetail.class, openSite(1)).setup().get();
		ViewFlipper pages = (ViewFlipper) detail.findViewById(R.id.vfSiteDetail);
		// a swipe before the first load has finished
		fling(detail, -200);
		settle();
		assertEquals("北站*实时指数", detail.nameText.getText().toString());
		fling(detail, 200);
		settle();
		fling(detail, -200);
		settle();
		// After a swipe to the third site, one back and one forward again, the flipper holds one
		// page per visited site and shows the second.
		assertEquals(2, pages.getChildCount());
		assertEquals(1, pages.getDisplayedChild());

		// back past the first page: the first site's page goes in front and is shown
		fling(detail, 200);
		fling(detail, 200);
		settle();
		assertEquals("东站*实时指数", detail.nameText.getText().toString());
		// Three pages now: the first site's page in front of the two from before.
		assertEquals(3, pages.getChildCount());
		assertEquals(0, pages.getDisplayedChild());
	}

	@Test
	public void centreCircleShowsTheSiteChartAndAgainTheTable() {
		ActivitySiteDetail detail = Robolectric.buildActivity(ActivitySiteDetail.class, openSite(1)).setup().get();
		settle();
		// The centre circle switches to the chart of the site from row 1, whose two records the
		// test reads from the static ChartMark.records; a second tap hides the chart and restores
		// the title.
		detail.detailRound.performClick();
		settle();
		assertEquals("西站24小时空气质量指数", detail.nameText.getText().toString());
		assertEquals(View.VISIBLE, detail.chartMark.getVisibility());
		assertEquals(2, ChartMark.records.size());
		assertEquals(100.0, ChartMark.records.get(0).getAqi(), 0);
		assertEquals(50.0, ChartMark.records.get(1).getAqi(), 0);

		detail.detailRound.performClick();
		settle();
		assertEquals(View.GONE, detail.chartMark.getVisibility());
		assertEquals("西站*实时指数", detail.nameText.getText().toString());
	}

	@Test
	public void siteHistoryLoadsTheSitesDayIntoTheChart() {
		// The id extra 2 is given directly, without opening the list.
		Intent intent = new Intent().putExtra("id", 2);
		ActivitySiteHistory history = Robolectric.buildActivity(ActivitySiteHistory.class, intent).setup().get();
		settle();
		// Identity, not equal contents: the history screen hands its own static list to the chart.
		assertTrue(ChartMark.records == ActivitySiteHistory.historyList);
		// the 24-hour means at 02:00 and 03:00: 100, then (100 + 50) / 2
		assertEquals(100.0, ChartMark.records.get(0).getAqi(), 0);
		assertEquals(75.0, ChartMark.records.get(1).getAqi(), 0);
		assertEquals("03:00", ChartMark.records.get(1).getAqiTime());
	}
}
