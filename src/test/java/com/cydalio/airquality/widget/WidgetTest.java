package com.cydalio.airquality.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydalio.airquality.AppTestBase;
import com.cydalio.airquality.R;
import com.cydalio.airquality.SplashActivity;
import com.cydalio.airquality.receiver.StartReceiver;
import com.cydalio.airquality.task.NewAqiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

public class WidgetTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/** Serves the test data with the city's last reading's PM2.5 set to pm25. */
	private void serveLatest(int pm25) throws Exception {
		serve(DATA.replace("[\"2026-12-14T03:00\",115,", "[\"2026-12-14T03:00\"," + pm25 + ","));
	}

	/** Lays the widget out at its provider's declared minimum width: it must need no more than the minimum height. */
	private void assertFitsDeclaredSize(int info, View widget) throws Exception {
		XmlResourceParser xml = app.getResources().getXml(info);
		while (!"appwidget-provider".equals(xml.getName())) {
			xml.next();
		}
		TypedArray size = app.obtainStyledAttributes(Xml.asAttributeSet(xml), new int[] { android.R.attr.minWidth, android.R.attr.minHeight });
		int width = size.getDimensionPixelSize(0, 0);
		widget.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		widget.layout(0, 0, width, widget.getMeasuredHeight());
		assertTrue(widget.getMeasuredHeight() <= size.getDimensionPixelSize(1, 0));
		View refresh = widget.findViewById(R.id.refresh);
		Rect bounds = new Rect(0, 0, refresh.getWidth(), 1);
		((ViewGroup) widget).offsetDescendantRectToMyCoords(refresh, bounds);
		assertTrue(bounds.right <= width - widget.getPaddingRight());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void widget42ShowsTheLatestReadingInItsLevelsSlot() throws Exception {
		int id = shadowOf(widgets).createWidget(FreshWidget42.class, R.layout.widget42);
		new FreshWidget42().onEnabled(app);
		assertEquals(UpdateService42.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		UpdateService42.updateCountdown = 0;
		Robolectric.buildService(UpdateService42.class).create().startCommand(0, 1);
		waitFor(() -> text(shadowOf(widgets).getViewFor(id), R.id.tvAqi03).equals("150"));
		View widget = shadowOf(widgets).getViewFor(id);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.tvAqi03).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.tvAqi02).getVisibility());
		assertEquals("轻度污染", text(widget, R.id.aqiLevel));
		assertEquals("PM2.5", text(widget, R.id.facMax));
		assertEquals("2026-12-14 03:00", text(widget, R.id.updateTime));
		assertEquals(200, UpdateService42.updateCountdown);
		assertFitsDeclaredSize(R.xml.widget42_info, widget);
	}

	@Test
	public void widget42RefreshLoadsOnlyWhenItsCountdownIsDone() throws Exception {
		int id = shadowOf(widgets).createWidget(FreshWidget42.class, R.layout.widget42);
		UpdateService42.updateCountdown = 0;
		Robolectric.buildService(UpdateService42.class).create().startCommand(0, 1);
		waitFor(() -> UpdateService42.updateCountdown == 200);

		// a load sets the countdown to 200: the next refresh counts down and redraws the old reading
		serveLatest(35);
		app.sendBroadcast(new Intent("update"));
		settle();
		Thread.sleep(3200);
		settle();
		assertEquals(150, UpdateService42.model.getAqi());
		assertEquals("150", text(shadowOf(widgets).getViewFor(id), R.id.tvAqi03));

		// offline, a refresh counts down once and sets the countdown to five more refreshes
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent("update"));
		settle();
		assertEquals(4, UpdateService42.updateCountdown);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void widget52LoadsOnStartAndOnEveryRefresh() throws Exception {
		int id = shadowOf(widgets).createWidget(FreshWidget52.class, R.layout.widget52);
		new FreshWidget52().onEnabled(app);
		assertEquals(UpdateService52.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(UpdateService52.class).create().startCommand(0, 1);
		waitFor(() -> text(shadowOf(widgets).getViewFor(id), R.id.tvAqi03).equals("150"));
		assertEquals("PM2.5", text(shadowOf(widgets).getViewFor(id), R.id.facMax));
		assertFitsDeclaredSize(R.xml.widget52_info, shadowOf(widgets).getViewFor(id));

		serveLatest(35);
		shadowOf(widgets).getViewFor(id).findViewById(R.id.refresh).performClick();
		waitFor(() -> text(shadowOf(widgets).getViewFor(id), R.id.tvAqi01).equals("50"));
		assertEquals("优", text(shadowOf(widgets).getViewFor(id), R.id.aqiLevel));
	}

	@Test
	public void startReceiverOpensSplashOrStartsTheWidgetServiceUnlessItRuns() {
		StartReceiver receiver = new StartReceiver();
		receiver.onReceive(app, new Intent("com.cydalio.airquality.start"));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		new StartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(UpdateService42.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, UpdateService42.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		new StartReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void newAqiServiceBroadcastsUpdateEveryHalfHour() {
		Robolectric.buildService(NewAqiService.class).create().startCommand(0, 1);
		idleFor(30 * 60 * 1000 - 1);
		assertEquals(0, countUpdates());
		idleFor(1);
		assertEquals(1, countUpdates());
		idleFor(30 * 60 * 1000);
		assertEquals(2, countUpdates());
	}

	private long countUpdates() {
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> "update".equals(i.getAction())).count();
	}
}
