/*
 * Robolectric test of SlidePanel. It builds an activity whose content is a FrameLayout holding a
 * left menu view tagged "left" and a content view, sets the panel up over it, and drives it with
 * toggle, showLeft and raw touch events. settle runs the main looper for 400 ms and then calls
 * computeScroll, so a started scroll reaches its end before scrollX is read. An open left menu
 * shows as a content scrollX of -leftRange.
 */
package com.landaria;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SlidePanelTest {

	private SlidePanel panel;

	private void settle() {
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		panel.computeScroll();
	}

	private void touch(View target, int action, float x) {
		// Every event is at y 50 with the current uptime as its time; only x changes between
		// calls.
		target.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 50, 0));
	}

	@Test
	public void dragsSettleByTheirLastMoveAndATapOnTheContentCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout layout = new FrameLayout(activity);
		View menu = new View(activity);
		menu.setTag("left");
		layout.addView(menu);
		layout.addView(new View(activity));
		activity.setContentView(layout);
		panel = new SlidePanel(activity);
		panel.setup();

		panel.toggle();
		settle();
		assertEquals(-panel.leftRange, panel.content.getScrollX());

		// a drag whose last move goes left closes the menu
		touch(panel, MotionEvent.ACTION_DOWN, 250);
		touch(panel, MotionEvent.ACTION_MOVE, 200);
		touch(panel, MotionEvent.ACTION_UP, 200);
		settle();
		assertEquals(0, panel.content.getScrollX());

		// a drag whose last move goes right leaves it open
		panel.showLeft();
		settle();
		touch(panel, MotionEvent.ACTION_DOWN, 250);
		// A move left by 100 and then right by 30: overall the drag goes left, but the last move
		// goes right, so the menu stays open.
		touch(panel, MotionEvent.ACTION_MOVE, 150);
		touch(panel, MotionEvent.ACTION_MOVE, 180);
		touch(panel, MotionEvent.ACTION_UP, 180);
		settle();
		assertEquals(-panel.leftRange, panel.content.getScrollX());

		// a tap on the content beside the open menu closes it
		View tapCatcher = panel.content.getChildAt(1);
		assertEquals(View.VISIBLE, tapCatcher.getVisibility());
		touch(tapCatcher, MotionEvent.ACTION_DOWN, 20);
		touch(tapCatcher, MotionEvent.ACTION_UP, 20);
		settle();
		assertEquals(0, panel.content.getScrollX());
		assertEquals(View.GONE, tapCatcher.getVisibility());
	}
}
