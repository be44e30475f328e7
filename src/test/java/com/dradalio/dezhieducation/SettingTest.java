/*
 * Robolectric tests of feedback sending and of the version check, from the settings screen and at
 * start. Each test sets the server's latest-version answer, and some set the installed version
 * name through the package manager. The tests then find the dialog the app shows. The outcomes
 * checked are: already latest, an optional upgrade, a forced upgrade, and starting normally when
 * the answer is missing, incomplete or two-part.
 */
package com.dradalio.dezhieducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradalio.dezhieducation.main.FeedBackActivity;
import com.dradalio.dezhieducation.main.MainActivityFragmentActivity;
import com.dradalio.dezhieducation.main.SettingActivity;
import com.dradalio.dezhieducation.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Settings, feedback and the version check's outcomes.
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends WithServer {
	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Template for the server's latest-version answer. The %s is the minimum version, and the
	 * offered version is 1.1.0.
	 */
	static final String NEWER = "{\"appName\": \"同步课堂\", \"minVersion\": \"%s\", \"appVersion\": \"1.1.0\","
			+ " \"appUrl\": \"https://download.courseservice.example/new.apk\"}";

	/**
	 * Waits until some dialog is showing, then returns the most recent one.
	 */
	static Dialog dialogOnScreen() throws InterruptedException {
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void feedbackThanksAndClearsTheField() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With an empty field, sending only shows a toast and opens no loading dialog.
		setting.findViewById(R.id.feedback).performClick();
		FeedBackActivity feedback = next(setting, FeedBackActivity.class);
		feedback.findViewById(R.id.top_right_btn).performClick();
		assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		EditText field = (EditText) feedback.findViewById(R.id.set_print_feedback);
		field.setText("希望多一些数学课");
		feedback.findViewById(R.id.top_right_btn).performClick();
		// A filled field shows a loading dialog until the server answers. Then comes the thanks
		// toast, and the field is cleared.
		Dialog loading = dialogOnScreen();
		until(() -> !loading.isShowing());
		assertEquals("感谢你的建议和反馈，我们将会做的更好", ShadowToast.getTextOfLatestToast());
		assertEquals("", field.getText().toString());
	}

	@Test
	public void checkWithSameVersionToastsLatest() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.check_update).performClick();
		// The server's default answer matches the installed version, so the check ends with the
		// latest-version toast.
		until(() -> setting.getString(R.string.lastest_version).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerVersionOffersUpgradeThatCanWait() throws Exception {
		// A two-digit part: 1.0.10 stays below 1.1.0.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.10";
		// The minimum 1.0.0 is at or below the installed 1.0.10, so the upgrade is offered but not
		// forced.
		server.setLatestVersion(String.format(NEWER, "1.0.0"));
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.check_update).performClick();
		Dialog dialog = dialogOnScreen();
		assertEquals("有新版本1.1.0可升级", text(dialog, R.id.tvAlertMsg));
		// The right button opens the download address with ACTION_VIEW and leaves the dialog open.
		// The left button closes it.
		dialog.findViewById(R.id.btnRight).performClick();
		Intent open = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://download.courseservice.example/new.apk", open.getDataString());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnLeft).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void startWithNewerVersionGoesOnAfterNotNow() throws Exception {
		// The installed version is left as is, and the minimum 1.0.0 makes the upgrade optional,
		// so declining lets start go on.
		server.setLatestVersion(String.format(NEWER, "1.0.0"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		dialogOnScreen().findViewById(R.id.btnLeft).performClick();
		until(() -> splash.isFinishing());
		next(splash, MainActivityFragmentActivity.class);
	}

	@Test
	public void startBelowMinVersionForcesUpgrade() throws Exception {
		// A two-digit part: 1.0.10 stays below 1.1.0.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.10";
		// The minimum 1.1.0 is above the installed 1.0.10, so start shows the forced-upgrade
		// dialog.
		server.setLatestVersion(String.format(NEWER, "1.1.0"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Dialog dialog = dialogOnScreen();
		assertEquals("有新版本1.1.0需要升级", text(dialog, R.id.tvPromptMsg));
		assertEquals("马上升级", text(dialog, R.id.btnSure));
		// The splash screen waits on the dialog and does not move on by itself.
		idle(200);
		assertFalse(splash.isFinishing());
		// Confirming finishes the splash screen. It starts the download view first and then a new
		// SplashActivity, which is why the queue yields them in that order.
		dialog.findViewById(R.id.btnSure).performClick();
		assertTrue(splash.isFinishing());
		assertEquals("https://download.courseservice.example/new.apk", shadowOf(splash).getNextStartedActivity().getDataString());
		assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startGoesOnWithoutMinVersionOrAnswerOrOnTwoPartVersion() throws Exception {
		// An empty minimum version with the same offered version lets start reach the main screen.
		server.setLatestVersion(String.format(NEWER, "").replace("1.1.0", "1.0.0"));
		startApp(new Intent());
		// A two-part offered version, "1.1", still lets start go on.
		server.setLatestVersion(String.format(NEWER, "1.0.0").replace("1.1.0", "1.1"));
		startApp(new Intent());
		// The address is set back after stop(), so the app asks the same address and gets no
		// answer, and start must still reach the main screen.
		String address = System.getProperty("dezhi.server");
		server.stop();
		System.setProperty("dezhi.server", address);
		startApp(new Intent());
	}
}
