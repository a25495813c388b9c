/*
 * Robolectric tests of the version check on the About and More screens and of the check that the
 * Now screen makes when it loads. checkAndWaitForToast clears toasts, notes the latest dialog,
 * taps a button and waits until a toast or a new dialog appears. It returns the toast text, so
 * null means a dialog was shown instead. The served version number is rewritten with
 * String.replace to make the server older, newer or three-part, and stopping the backend covers
 * the unreachable case.
 */
package com.cydalio.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class UpdateCheckTest extends AppTestBase {
	/** The test data with a server version newer than the package's 1.0. */
	private static final String NEWER_VERSION = DATA.replace("\"number\":\"0.9\"", "\"number\":\"2.0\"");

	private String checkAndWaitForToast(BaseActivity screen, int button) throws Exception {
		// Resetting first keeps a toast from an earlier step from satisfying the wait.
		ShadowToast.reset();
		// The dialog is compared by identity, so a dialog that was already the latest does not
		// count as new.
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(button).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != before);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checkUpdateAnswersUpToDateNewerOrUnreachable() throws Exception {
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		assertEquals("Ver 1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
		// Server 0.9 against app 1.0 gives the up-to-date toast.
		assertEquals("当前已经是最新版本了", checkAndWaitForToast(about, R.id.btChkUpdate));

		serve(NEWER_VERSION);
		assertNull(checkAndWaitForToast(about, R.id.tv_top_right));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("立即", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("稍后", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Showing the dialog again with 1 as the second argument changes the negative button's
		// label, which is checked on the dialog that is now the latest.
		about.updateChecker.showUpdateDialog(about.handler, 1);
		assertEquals("退出", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// a version of three parts is compared part by part
		serve(DATA.replace("\"number\":\"0.9\"", "\"number\":\"1.0.1\""));
		// 1.0.1 is newer than 1.0, so a dialog appears and no toast.
		assertNull(checkAndWaitForToast(about, R.id.btChkUpdate));

		backend.stop();
		ActivityMore more = Robolectric.buildActivity(ActivityMore.class).setup().get();
		// The unreachable case is checked from the More screen, which has its own failure toast.
		assertEquals("获取版本信息失败", checkAndWaitForToast(more, R.id.btChkUpdate));
	}

	@Test
	public void nowTabStoresANewerVersionForAbout() throws Exception {
		serve(NEWER_VERSION);
		BaseActivity.defaultTitle = null;
		Robolectric.buildActivity(ActivityNow.class).setup();
		// The Now screen sets defaultTitle once its check is done; an About screen built after
		// that shows the new-version state.
		waitFor(() -> BaseActivity.defaultTitle != null);
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		assertEquals("有新版本了", ((TextView) about.findViewById(R.id.tv_state)).getText().toString());
	}

	@Test
	public void downloadedApkIsNotInstalledUnlessItIsThisAppSigned() throws Exception {
		serve(NEWER_VERSION);
		// A four-byte file with a zip header and nothing else, so it cannot be an APK signed as
		// this app.
		Files.write(folder.resolve("AirQuality.apk"), new byte[] { 'P', 'K', 3, 4 });
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		checkAndWaitForToast(about, R.id.btChkUpdate);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download is saved as updata.apk in external storage, which is why storage is set to
		// mounted; a length of 4 means the whole file has arrived.
		File apk = new File(Environment.getExternalStorageDirectory(), "updata.apk");
		waitFor(() -> apk.length() == 4);
		// The sleep and settle give the step after the download time to run before the test checks
		// that the file is kept and that no install activity was started.
		Thread.sleep(3500);
		settle();
		assertTrue(apk.isFile());
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void aboutOpensTheQrImageWhichClosesOnTouch() {
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		about.findViewById(R.id.iv_erweima).performClick();
		assertEquals(ActivityImageShower.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		ActivityImageShower shower = Robolectric.buildActivity(ActivityImageShower.class).setup().get();
		// A single touch-down closes the image screen.
		shower.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(shower.isFinishing());
	}

	@Test
	public void moreOpensAboutAndChecksForUpdates() throws Exception {
		serve(NEWER_VERSION);
		ActivityMore more = Robolectric.buildActivity(ActivityMore.class).setup().get();
		more.findViewById(R.id.btAboutUs).performClick();
		// About Us starts ActivityAbout; the check from More then shows the same dialog as About.
		assertEquals(ActivityAbout.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		assertNull(checkAndWaitForToast(more, R.id.btChkUpdate));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("立即", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
