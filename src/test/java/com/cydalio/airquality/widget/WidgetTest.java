/*
 * Robolectric tests of the two home-screen widgets (FreshWidget42 with UpdateService42,
 * FreshWidget52 with UpdateService52), of StartReceiver and of NewAqiService. Widgets are created
 * through the shadow AppWidgetManager and read back with getViewFor. The services share static
 * state (model, updateCountdown, remoteViews) that each test sets before starting them. For the 42
 * widget, an "update" broadcast counts down and redraws the stored reading; only a refresh whose
 * countdown is done loads new data and sets the countdown to 200. The network is switched off and
 * on by setting the shadow ConnectivityManager's active network to null and back.
 */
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
import android.net.NetworkInfo;
import android.os.Parcel;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cydalio.airquality.AppTestBase;
import com.cydalio.airquality.R;
import com.cydalio.airquality.SplashActivity;
import com.cydalio.airquality.receiver.StartReceiver;
import com.cydalio.airquality.task.NewAqiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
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
		// The replace keys on the last reading's time and PM2.5 in the served JSON; with 35 the
		// widgets then show AQI 50 in the level-1 slot.
		serve(DATA.replace("[\"2026-12-14T03:00\",115,", "[\"2026-12-14T03:00\"," + pm25 + ","));
	}

	/** Lays the widget out at its provider's declared minimum width: it must need no more than the minimum height. */
	private void assertFitsDeclaredSize(int info, View widget) throws Exception {
		// Skips parser events up to the appwidget-provider start tag, whose attributes hold the
		// declared sizes.
		XmlResourceParser xml = app.getResources().getXml(info);
		while (!"appwidget-provider".equals(xml.getName())) {
			xml.next();
		}
		TypedArray size = app.obtainStyledAttributes(Xml.asAttributeSet(xml), new int[] { android.R.attr.minWidth, android.R.attr.minHeight });
		int width = size.getDimensionPixelSize(0, 0);
		// Exact width and unlimited height, so the measured height is what the content needs.
		widget.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		widget.layout(0, 0, width, widget.getMeasuredHeight());
		assertTrue(widget.getMeasuredHeight() <= size.getDimensionPixelSize(1, 0));
		View refresh = widget.findViewById(R.id.refresh);
		// A one-pixel-high rectangle as wide as the refresh button, moved into widget coordinates,
		// checks that the button ends inside the right padding.
		Rect bounds = new Rect(0, 0, refresh.getWidth(), 1);
		((ViewGroup) widget).offsetDescendantRectToMyCoords(refresh, bounds);
		assertTrue(bounds.right <= width - widget.getPaddingRight());
	}

	/**
	 * Native graphics mode, so the size check measures real text.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void widget42ShowsTheLatestReadingInItsLevelsSlot() throws Exception {
		int id = shadowOf(widgets).createWidget(FreshWidget42.class, R.layout.widget42);
		new FreshWidget42().onEnabled(app);
		assertEquals(UpdateService42.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// With the countdown at 0 the start loads data, after which the countdown must be 200.
		UpdateService42.updateCountdown = 0;
		Robolectric.buildService(UpdateService42.class).create().startCommand(0, 1);
		waitFor(() -> text(shadowOf(widgets).getViewFor(id), R.id.tvAqi03).equals("150"));
		View widget = shadowOf(widgets).getViewFor(id);
		// Each level has its own AQI view; for AQI 150 only the level-3 view is visible.
		assertEquals(View.VISIBLE, widget.findViewById(R.id.tvAqi03).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.tvAqi02).getVisibility());
		assertEquals("轻度污染", text(widget, R.id.aqiLevel));
		assertEquals("PM2.5", text(widget, R.id.facMax));
		assertEquals("2026-12-14 03:00", text(widget, R.id.updateTime));
		assertEquals(200, UpdateService42.updateCountdown);
		assertFitsDeclaredSize(R.xml.widget42_info, widget);
	}

	/** Taps refresh and lets the refresh run (3 s) and its redraw happen. */
	private void refresh42() throws Exception {
		app.sendBroadcast(new Intent("update"));
		settle();
		Thread.sleep(3200);
		settle();
	}

	/**
	 * The parcel size of the RemoteViews, used to tell whether actions were added to them.
	 */
	private static int size(RemoteViews views) {
		Parcel parcel = Parcel.obtain();
		views.writeToParcel(parcel, 0);
		return parcel.dataSize();
	}

	@Test
	public void widget42RefreshLoadsOnlyWhenItsCountdownIsDone() throws Exception {
		int id = shadowOf(widgets).createWidget(FreshWidget42.class, R.layout.widget42);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();

		// started offline, the countdown goes below zero: the next refresh sets it to 0 with nothing to draw
		UpdateService42.model = null;
		UpdateService42.updateCountdown = 0;
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildService(UpdateService42.class).create().startCommand(0, 1);
		// The network is back before the refreshes: the first only sets the countdown to 0, and
		// the second loads AQI 150 and sets the countdown to 200.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		refresh42();
		assertEquals(0, UpdateService42.updateCountdown);
		refresh42();
		assertEquals(150, UpdateService42.model.getAqi());
		assertEquals(200, UpdateService42.updateCountdown);

		// a refresh counts down and redraws the old reading; the one after the countdown is done loads
		serveLatest(35);
		// Countdown 1: the first refresh takes it to 0 and redraws 150; the next refresh loads the
		// new reading, 50.
		UpdateService42.updateCountdown = 1;
		refresh42();
		assertEquals("150", text(shadowOf(widgets).getViewFor(id), R.id.tvAqi03));
		refresh42();
		assertEquals("50", text(shadowOf(widgets).getViewFor(id), R.id.tvAqi01));

		// offline, a refresh counts down once and sets the countdown to five more refreshes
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
		// The 52 service has no countdown: it loads at start and on every refresh tap.
		UpdateService52 service = Robolectric.buildService(UpdateService52.class).create().startCommand(0, 1).get();
		waitFor(() -> text(shadowOf(widgets).getViewFor(id), R.id.tvAqi03).equals("150"));
		assertEquals("PM2.5", text(shadowOf(widgets).getViewFor(id), R.id.facMax));

		// a clock tick shows the time and leaves the views that the refreshes fill as they are
		int before = size(UpdateService52.remoteViews);
		new ClockTask52(service).run();
		assertEquals(before, size(UpdateService52.remoteViews));
		// The time is shown as two-digit hours and minutes.
		assertTrue(text(shadowOf(widgets).getViewFor(id), R.id.time).matches("\\d\\d:\\d\\d"));
		assertFitsDeclaredSize(R.xml.widget52_info, shadowOf(widgets).getViewFor(id));

		serveLatest(35);
		shadowOf(widgets).getViewFor(id).findViewById(R.id.refresh).performClick();
		waitFor(() -> text(shadowOf(widgets).getViewFor(id), R.id.tvAqi01).equals("50"));
		assertEquals("优", text(shadowOf(widgets).getViewFor(id), R.id.aqiLevel));
	}

	@Test
	public void startReceiverOpensSplashOrStartsTheWidgetServiceUnlessItRuns() {
		StartReceiver receiver = new StartReceiver();
		// The app's start action opens the splash screen; started from a receiver, the activity
		// needs FLAG_ACTIVITY_NEW_TASK.
		receiver.onReceive(app, new Intent("com.cydalio.airquality.start"));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// StartReceiver registrations before the boot broadcast; the boot and the tick together
		// must add exactly one.
		long manifestReceivers = startReceivers();
		new StartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(UpdateService42.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// a time tick while the service is still not running starts it again, with no second receiver
		StartReceiver ticks = new StartReceiver();
		ticks.onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
		assertEquals(UpdateService42.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(manifestReceivers + 1, startReceivers());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, UpdateService42.class);
		ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// With the service listed as running, the next broadcast starts nothing.
		shadowOf(activities).setServices(Collections.singletonList(running));
		ticks.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
		assertNull(shadowOf(app).getNextStartedService());
		// once the service has stopped, the same receiver starts it again
		shadowOf(activities).setServices(Collections.emptyList());
		ticks.onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
		assertEquals(UpdateService42.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void newAqiServiceBroadcastsUpdateEveryHalfHour() {
		// started twice, as each main screen start does: still one broadcast each half hour
		ServiceController<NewAqiService> service = Robolectric.buildService(NewAqiService.class).create().startCommand(0, 1).startCommand(0, 2);
		// One millisecond before 30 minutes no broadcast has been sent; at exactly 30 minutes one
		// has, and one more follows each half hour.
		idleFor(30 * 60 * 1000 - 1);
		assertEquals(0, countUpdates());
		idleFor(1);
		assertEquals(1, countUpdates());
		idleFor(30 * 60 * 1000);
		assertEquals(2, countUpdates());
		// After destroy no more broadcasts arrive, so the schedule ends with the service.
		service.destroy();
		idleFor(30 * 60 * 1000);
		assertEquals(2, countUpdates());
	}

	private long startReceivers() {
		// The number of registered receivers that are StartReceiver instances.
		return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.getBroadcastReceiver() instanceof StartReceiver).count();
	}

	private long countUpdates() {
		// Counts every "update" broadcast sent so far in this test.
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> "update".equals(i.getAction())).count();
	}
}
