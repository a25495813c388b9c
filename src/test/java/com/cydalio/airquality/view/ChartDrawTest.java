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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartDrawTest {

	/** Records what a chart draws on its surface. */
	static class Recorder extends Canvas {
		final List<String> texts = new ArrayList<String>();
		int circles;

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
					(proxy, method, args) -> method.getName().startsWith("lockCanvas") ? this : null);
		}
	}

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
		assertEquals(List.of("30", "45", "60", "75", "90", "105", "t1"), canvas.texts);
	}

	@Test
	public void surfaceStartsTheDrawingThreadWhichDrawsAndStops() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ChartMark.chartWidth = 30;
		ChartMark mark = new ChartMark(activity);
		ChartMark.records = points("良", 40, 60, 80);
		mark.setupChart();
		Recorder markCanvas = new Recorder();
		mark.holder = markCanvas.holder();
		mark.surfaceCreated(mark.holder);

		ChartBar.chartWidth = 30;
		ChartBar bar = new ChartBar(activity);
		ChartBar.records = points("良", 40, 60, 80);
		bar.setupChart();
		Recorder barCanvas = new Recorder();
		bar.holder = barCanvas.holder();
		bar.surfaceCreated(bar.holder);

		for (int i = 0; i < 250 && (ChartMark.running || ChartBar.running); i++) {
			Thread.sleep(20);
		}
		assertFalse(ChartMark.running);
		assertFalse(ChartBar.running);
		// the last frame draws all three points and the labels of the whole chart
		assertTrue(markCanvas.circles >= 3);
		assertTrue(markCanvas.texts.contains("t1"));
		assertTrue(barCanvas.texts.contains("t1"));
	}
}
