/*
 * Robolectric tests of the current-reading screen. Each test builds ActivityNow through loadNow
 * and then reads its text views, the pollutant grid's adapter and its toasts against the test data
 * that AppTestBase serves. The first test also waits on the static BaseActivity.defaultTitle,
 * which the screen's update check sets. It then stops the backend to reach the screen's
 * refresh-failure path. The second test drives the tip overlay with taps and with virtual time
 * through idleFor.
 */
package com.cydalio.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NowTest extends AppTestBase {

	/**
	 * Settles after the full setup so that work started by setup has run before a test reads the
	 * views.
	 */
	private ActivityNow loadNow() {
		ActivityNow now = Robolectric.buildActivity(ActivityNow.class).setup().get();
		settle();
		return now;
	}

	private static String text(ActivityNow now, int id) {
		return ((TextView) now.findViewById(id)).getText().toString();
	}

	@Test
	public void loadShowsTheCityReadingAndChecksForUpdate() throws Exception {
		// defaultTitle is static and outlives a test, so it is cleared first; otherwise the
		// waitFor below could pass on a value left by an earlier test.
		BaseActivity.defaultTitle = null;
		ActivityNow now = loadNow();
		assertEquals("150", text(now, R.id.tvAqi));
		assertEquals("轻度污染", text(now, R.id.tvAqiLevel));
		assertEquals("E3", text(now, R.id.effect_content));
		assertEquals("A3", text(now, R.id.suggest_content));
		assertEquals("最近24小时AQI：120, 轻度污染", text(now, R.id.tvAqi24Hour));
		assertEquals("2026-12-14 03:00", text(now, R.id.tvAqiUpdateTime));
		// The level-3 colour, which both the AQI number and the primary pollutant's bar must use;
		// PM10 at index 1 must use the level-1 colour.
		int level3 = now.getResources().getColor(R.color.grade03);
		assertEquals(level3, ((TextView) now.findViewById(R.id.tvAqi)).getCurrentTextColor());

		// six cells; only the primary pollutant's bar takes the level colour
		GridView grid = (GridView) now.findViewById(R.id.gvnow);
		assertEquals(6, grid.getAdapter().getCount());
		View pm25 = grid.getAdapter().getView(0, null, grid);
		assertEquals("115", ((TextView) pm25.findViewById(R.id.gvItemValue)).getText().toString());
		assertEquals(level3, ((ColorDrawable) pm25.findViewById(R.id.viewLine).getBackground()).getColor());
		View pm10 = grid.getAdapter().getView(1, null, grid);
		assertEquals(now.getResources().getColor(R.color.grade01), ((ColorDrawable) pm10.findViewById(R.id.viewLine).getBackground()).getColor());

		// the first load's update check: the server's 0.9 is older than the app's 1.0
		waitFor(() -> BaseActivity.defaultTitle != null);
		assertEquals("已是最新版", BaseActivity.defaultTitle);

		// a grid whose own class doesn't declare the column field still gets its rows' height
		GridView plain = new GridView(now) {};
		// Starts at wrap-content height (-2), so a positive height afterwards shows that the
		// refresh measured and set it.
		plain.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		// Replacing the field makes the next refresh lay out this grid instead of the one inflated
		// from the layout.
		now.gridView = plain;
		now.findViewById(R.id.top_refresh).performClick();
		settle();
		assertTrue(plain.getLayoutParams().height > 0);

		backend.stop();
		now.findViewById(R.id.top_refresh).performClick();
		settle();
		assertEquals("获取AQI数据失败，请检查网络连接。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingThePictureCyclesThreeTipsThatHideFiveSecondsAfterTheLastTap() {
		ActivityNow now = loadNow();
		View picture = now.findViewById(R.id.ivAirBB);
		// Four taps: the cycle has three tips, so the fourth shows the first again.
		String[][] tips = { { now.getString(R.string.aqilevel3), "首要污染物：PM2.5" }, { "对健康影响：", "E3" },
				{ "建议措施：", "A3" }, { now.getString(R.string.aqilevel3), "首要污染物：PM2.5" } };
		for (String[] tip : tips) {
			picture.performClick();
			assertEquals(tip[0], text(now, R.id.tip01));
			assertEquals(tip[1], text(now, R.id.tip02));
		}
		// The timer counts from the last tap: at 4999 ms the tip is still visible, and at 5000 ms
		// it is gone and tipIndex is back to 0.
		idleFor(4999);
		assertEquals(View.VISIBLE, now.findViewById(R.id.lltip).getVisibility());
		idleFor(1);
		assertEquals(View.GONE, now.findViewById(R.id.lltip).getVisibility());
		assertEquals(0, now.tipIndex);

		// the count starts again: one more tap hides 5 s later
		picture.performClick();
		idleFor(5000);
		assertEquals(View.GONE, now.findViewById(R.id.lltip).getVisibility());
	}
}
