/*
 * Checks the start-up path: the splash starting the widget update service and then the main screen
 * with the Now tab, the splash image downloaded once per version, switching tabs with the radio
 * buttons, and the exit confirmation on Back.
 */
package com.cydalio.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalio.airquality.model.SplashVersionStore;
import com.cydalio.airquality.view.MyRadioButton;
import com.cydalio.airquality.widget.UpdateService42;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class LaunchTest extends AppTestBase {

	@Test
	public void launcherShowsSplashThenMainScreenWithNowTab() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cydalio.airquality");
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// After 1.5 s of looper time the splash has started UpdateService42, before it opens the
		// main screen.
		idleFor(1500);
		assertEquals(UpdateService42.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
		idleFor(1500);
		// At 3 s the splash starts MainTabActivity and finishes itself.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		settle();
		Activity now = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(now instanceof ActivityNow);
		// Once its load is settled, the Now tab shows the served AQI of 150.
		assertEquals("150", ((TextView) now.findViewById(R.id.tvAqi)).getText().toString());
	}

	@Test
	public void splashImageIsDownloadedOncePerVersion() throws Exception {
		// The file that the splash-image download writes under Robolectric's external storage
		// directory.
		File image = new File(Environment.getExternalStorageDirectory(), "AirQuality/splash.png");
		// Launching the main screen triggers the splash-image load, which saves the image and
		// stores version 7.
		MainTabActivity main = launchMain();
		SplashVersionStore store = new SplashVersionStore(main);
		assertTrue(image.isFile());
		assertEquals("7", store.getSplashVer());
		ImageView shown = Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.welcome_image_view);
		// A new splash screen shows the saved file, which is 480 pixels wide.
		assertEquals(480, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		// the same version again: nothing is downloaded
		image.delete();
		// SplashLoadTask is run directly; because the stored version equals the served one it
		// skips the download, so the deleted file stays absent.
		new SplashLoadTask(main).execute();
		settle();
		assertFalse(image.isFile());

		// a new version is downloaded and saved
		serve(DATA.replace("\"version\":\"7\"", "\"version\":\"8\""));
		new SplashLoadTask(main).execute();
		settle();
		assertTrue(image.isFile());
		assertEquals("8", store.getSplashVer());

		// an image that can't be fetched leaves the saved version as it was
		serve(DATA.replace("\"version\":\"7\",\"image\":\"splash.png\"", "\"version\":\"9\",\"image\":\"gone.png\""));
		new SplashLoadTask(main).execute();
		settle();
		assertEquals("8", store.getSplashVer());
	}

	@Test
	public void radioButtonsSwitchTabsAndBackAsksBeforeLeaving() {
		MainTabActivity main = launchMain();
		// The list ends on radio_button1, so the loop also checks the return to the Now tab.
		int[] buttons = { R.id.radio_button2, R.id.radio_button3, R.id.radio_button4, R.id.radio_button5, R.id.radio_button1 };
		Class<?>[] tabs = { ActivityHistory.class, ActivitySite.class, ActivityKnowledge.class, ActivityAbout.class, ActivityNow.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			settle();
			assertEquals(tabs[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}

		// an image set on the chosen tab's button shows its checked look until another tab is chosen
		StateListDrawable image = (StateListDrawable) main.getResources().getDrawable(R.drawable.tab_bg);
		((MyRadioButton) main.findViewById(R.id.radio_button1)).setButtonDrawable(image);
		assertEquals(main.getResources().getColor(R.color.grade01), ((ColorDrawable) image.getCurrent()).getColor());
		main.findViewById(R.id.radio_button2).performClick();
		assertEquals(main.getResources().getColor(R.color.transparent), ((ColorDrawable) image.getCurrent()).getColor());

		// Back is sent as a key-down event, and the activity answers with a confirmation dialog
		// instead of finishing.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The button with id cancle closes the dialog and leaves the activity running.
		dialog.getWindow().findViewById(R.id.cancle).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.ok).performClick();
		assertTrue(main.isFinishing());
	}
}
