/*
 * Base class for the app's Robolectric tests. Before each test it routes AsyncTasks to a paused
 * executor and starts BackendStub on a fresh temporary folder, pointing ApiRequester at it through
 * the airquality.server property. After each test it stops the server and clears the property.
 * settle, waitFor and idleFor are how tests let queued tasks, real threads and delayed messages
 * run.
 */
package com.cydalio.airquality;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * Runs each test against the backend stand-in serving the tests' own data (src/test/data), with
 * the app's AsyncTasks run when a test settles them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Read once when the class loads, from a path relative to the working directory; tests build
	 * variants by string replacement before calling serve.
	 */
	protected static final String DATA = read("src/test/data/backend.json");
	protected BackendStub backend;
	protected Path folder;
	PausedExecutorService executor = new PausedExecutorService();

	static String read(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Wrapping the failure in an unchecked exception lets read run in a static
			// initializer, where a missing file fails the class load.
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void startBackend() throws Exception {
		// AsyncTasks go to this paused executor and run only when settle calls runAll.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		serve(DATA);
	}

	@After
	public void stopBackend() {
		backend.stop();
		// Clearing the property makes fetches use their URLs as given until serve sets it again.
		System.clearProperty("airquality.server");
		executor.shutdownNow();
	}

	/** Serves data from a new folder, with the sample splash image beside it, in place of what was served. */
	protected void serve(String data) throws Exception {
		// JUnit makes a new instance for each test, so backend is null only on the first call;
		// later calls replace the running server.
		if (backend != null) {
			backend.stop();
		}
		folder = Files.createTempDirectory("backend");
		Files.copy(Paths.get("stubs/backend/splash.png"), folder.resolve("splash.png"));
		File file = folder.resolve("data.json").toFile();
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		backend = BackendStub.start(0, file);
		System.setProperty("airquality.server", backend.address());
	}

	/** Runs the queued AsyncTasks and what they post, until nothing is left. */
	protected void settle() {
		// Five rounds let a task post work that queues another task, and so on, up to five hops;
		// work chained deeper stays queued.
		for (int i = 0; i < 5; i++) {
			executor.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the app's own threads run until done holds (5 s at most), settling the tasks too. */
	protected void waitFor(BooleanSupplier done) throws InterruptedException {
		// 250 rounds, each with at least a 20 ms sleep, bound the wait near 5 s. If done never
		// holds it returns quietly, and the test's assertion fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			settle();
			Thread.sleep(20);
		}
	}

	/** Moves the main looper's clock on by ms, running what falls due. */
	protected static void idleFor(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	MainTabActivity launchMain() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		settle();
		return main;
	}
}
