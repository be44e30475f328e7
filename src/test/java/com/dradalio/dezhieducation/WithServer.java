package com.dradalio.dezhieducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dradalio.dezhieducation.main.MainActivityFragmentActivity;
import com.dradalio.dezhieducation.main.SplashActivity;

import courseserver.CourseServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

// Runs each test with the course server stand-in; helpers to idle and follow started screens.
public abstract class WithServer {
	protected CourseServer server;

	@Before
	public void startServer() throws Exception {
		// A new server for each test, stopped after it.
		server = CourseServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// Runs the main looper, where x.http() answers arrive, until the condition holds (at most 10 s).
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// Checks before each sleep, so a condition that already holds costs no wait. 200 × 50 ms
		// is the limit.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	// Runs the main looper for a while, for answers that change nothing.
	public static void idle(int millis) throws InterruptedException {
		// Rounds down: idle(1000) runs 20 rounds, idle(30) runs none.
		for (int i = 0; i < millis / 50; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// The screen that 'from' started, as the system would start it.
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails here if another screen was started, or none.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// Launches SplashActivity with the launcher intent and these extras, up to the main screen.
	public static MainActivityFragmentActivity startApp(Intent extras) throws InterruptedException {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.dradalio.dezhieducation", SplashActivity.class.getName())
				.putExtras(extras);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash finishes once it hands on to the main screen.
		until(() -> splash.isFinishing());
		return next(splash, MainActivityFragmentActivity.class);
	}
}
