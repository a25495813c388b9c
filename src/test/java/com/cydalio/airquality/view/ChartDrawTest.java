/*
 * Robolectric tests that draw ChartMark (line) and ChartBar (bar) charts onto a Recorder canvas
 * and check the labels and circles drawn. Recorder subclasses Canvas to log drawText strings and
 * count drawCircle calls. Its holder() returns a SurfaceHolder proxy whose lockCanvas methods hand
 * out that canvas and whose unlockCanvasAndPost calls are counted. The charts read their data and
 * sizes from static fields (records, chartWidth, scrollX, running), so each test sets these before
 * setupChart. drawChart is called directly for a single frame, while surfaceCreated starts a
 * drawing thread that the tests poll through the running flags.
 */
package com.cydalio.airquality.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.cydalio.airquality.model.AirChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartDrawTest {

	/** Records what a chart draws on its surface. */
	static class Recorder extends Canvas {
		final List<String> texts = new ArrayList<String>();
		int circles;
		int posts;

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			circles++;
		}

		SurfaceHolder holder() {
			return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class },
					(proxy, method, args) -> {
						// Counts posts so a test can check that each locked canvas is given back.
						posts += method.getName().equals("unlockCanvasAndPost") ? 1 : 0;
						// Both lockCanvas overloads hand out this recorder; other methods do
						// nothing and return null.
						return method.getName().startsWith("lockCanvas") ? this : null;
					});
		}
	}

	/**
	 * One AirChart per value, all at the given level, with time labels t0, t1 and so on.
	 */
	private static List<AirChart> points(String level, double... aqis) {
		List<AirChart> list = new ArrayList<AirChart>();
		for (int i = 0; i < aqis.length; i++) {
			AirChart point = new AirChart();
			point.setAqi(aqis[i]);
			point.setAqiTime("t" + i);
			point.setAqiLevel(level);
			list.add(point);
		}
		return list;
	}

	@Test
	public void scaleFloorsTheMinimumToTensAndStretchesTheSpanToFiveEqualSteps() {
		ChartMark mark = new ChartMark(Robolectric.buildActivity(Activity.class).get());
		ChartMark.records = points("良", 34, 83);
		mark.setupChart();
		Recorder canvas = new Recorder();
		mark.holder = canvas.holder();
		mark.drawChart(0);
		// The minimum 34 floors to 30, and the six scale labels rise in five equal steps of 15 to
		// 105, above the maximum 83; t1 is the only time label drawn.
		assertEquals(List.of("30", "45", "60", "75", "90", "105", "t1"), canvas.texts);

		// a single reading among zeros still gets five steps above it
		ChartMark.records = points("良", 0, 50, 0);
		mark.setupChart();
		canvas = new Recorder();
		mark.holder = canvas.holder();
		mark.drawChart(0);
		// Here the scale starts at 50, not 0, and rises in steps of 5 to 75.
		assertEquals(List.of("50", "55", "60", "65", "70", "75", "t1"), canvas.texts);
	}

	private static void waitForTheEnd() throws InterruptedException {
		// Polls up to 250 times at 20 ms, about five seconds, until both drawing threads have
		// cleared their running flags.
		for (int i = 0; i < 250 && (ChartMark.running || ChartBar.running); i++) {
			Thread.sleep(20);
		}
		assertFalse(ChartMark.running);
		assertFalse(ChartBar.running);
	}

	@Test
	public void barChartWithNoRecordsRunsToItsLastFrameWithSevenDaysOfToday() throws Exception {
		// With chartWidth 30, the final scrollX must be 40, the width plus 10.
		ChartBar.chartWidth = 30;
		ChartBar bar = new ChartBar(Robolectric.buildActivity(Activity.class).get());
		ChartBar.records = new ArrayList<AirChart>();
		bar.setupChart();
		Recorder canvas = new Recorder();
		bar.holder = canvas.holder();
		bar.surfaceCreated(bar.holder);
		waitForTheEnd();
		assertEquals(ChartBar.chartWidth + 10, ChartBar.scrollX);
		Calendar c = Calendar.getInstance();
		// With no records the bar chart still labels days, one of them today in year-month-day
		// form without zero padding; MONTH is zero-based, hence the + 1.
		assertTrue(canvas.texts.contains(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE)));
	}

	/** A canvas on which drawing text fails. */
	private static Recorder failing() {
		return new Recorder() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Every frame's first text draw throws, so the drawing loop hits an exception
				// partway through a frame.
				throw new IllegalStateException(text);
			}
		};
	}

	/**
	 * Gives a line chart and a bar chart of three readings a surface each, which starts their
	 * drawing threads.
	 */
	private static void startBoth(Recorder markCanvas, Recorder barCanvas) {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ChartMark.chartWidth = 30;
		ChartMark mark = new ChartMark(activity);
		ChartMark.records = points("良", 40, 60, 80);
		mark.setupChart();
		mark.holder = markCanvas.holder();
		mark.surfaceCreated(mark.holder);

		ChartBar.chartWidth = 30;
		ChartBar bar = new ChartBar(activity);
		ChartBar.records = points("良", 40, 60, 80);
		bar.setupChart();
		bar.holder = barCanvas.holder();
		bar.surfaceCreated(bar.holder);
	}

	@Test
	public void aFrameThatFailsPostsItsCanvasAndEndsTheAnimation() throws Exception {
		Recorder markCanvas = failing();
		Recorder barCanvas = failing();
		startBoth(markCanvas, barCanvas);
		waitForTheEnd();
		// Exactly one post each: the failing frame still gives its canvas back and draws no later
		// frame.
		assertEquals(1, markCanvas.posts);
		assertEquals(1, barCanvas.posts);
	}

	@Test
	public void surfaceStartsTheDrawingThreadWhichDrawsAndStops() throws Exception {
		Recorder markCanvas = new Recorder();
		Recorder barCanvas = new Recorder();
		startBoth(markCanvas, barCanvas);
		waitForTheEnd();
		// the last frame draws all three points and the labels of the whole chart
		assertTrue(markCanvas.circles >= 3);
		assertTrue(markCanvas.texts.contains("t1"));
		assertTrue(barCanvas.texts.contains("t1"));
	}
}
