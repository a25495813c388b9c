/*
 * Follows the splash into MainTabActivity by reading the intent the splash started. It then prints
 * the Now tab's texts and draws the window into a PNG. The server is stopped in finally, even when
 * a step throws.
 */
package com.cydalio.airquality;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the backend stand-in with its sample data (or the data file in the
 * property airquality.data), points the app at it and starts the launcher activity the way the
 * system does, under Robolectric as the app's host. Prints what the main screen shows and saves
 * it as target/main-screen.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		BackendStub backend = BackendStub.start(0, new File(System.getProperty("airquality.data", "stubs/backend/sample-data.json")));
		System.setProperty("airquality.server", backend.address());
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.cydalio.airquality");
			Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
			// 3.5 s of looper time passes the splash's delays; LaunchTest shows it opens the main
			// screen at 3 s.
			run(3500);
			Intent next = shadowOf(splash).getNextStartedActivity();
			System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());
			MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
			run(4000);
			// The tab host's current activity is the tab shown first, as reported by the shadowed
			// LocalActivityManager.
			Activity now = main.getLocalActivityManager().getCurrentActivity();
			System.out.println("tab: " + now.getClass().getSimpleName());
			for (int id : new int[] { R.id.top_title, R.id.tvAqi, R.id.tvAqiLevel, R.id.tvAqi24Hour, R.id.tvAqiUpdateTime }) {
				System.out.println(now.getResources().getResourceEntryName(id) + ": " + ((TextView) now.findViewById(id)).getText());
			}
			View screen = main.getWindow().getDecorView();
			// NATIVE graphics mode makes draw produce real pixels; the bitmap matches the decor
			// view's laid-out size.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			new File("target").mkdirs();
			FileOutputStream out = new FileOutputStream("target/main-screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("saved target/main-screen.png");
		} finally {
			backend.stop();
		}
	}

	/** Lets the app run for about ms: its own threads go on, the main looper's clock moves. */
	private static void run(long ms) throws InterruptedException {
		// Each 100 ms step advances the looper clock and sleeps 20 ms of real time, so 4000 ms
		// takes 40 steps and about 0.8 s while the app's background threads make progress.
		for (long t = 0; t < ms; t += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}
}
