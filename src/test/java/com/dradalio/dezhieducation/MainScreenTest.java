/*
 * Robolectric tests of app start and the main screen: the user extras given at launch, the
 * no-network start, the top-right popup's three items and the menu button. startApp() launches
 * SplashActivity and follows it to the main screen. The tests then read UserPreference or the
 * started intents.
 */
package com.dradalio.dezhieducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;

import com.dradalio.dezhieducation.main.CollectionCourseActivity;
import com.dradalio.dezhieducation.main.MainActivityFragmentActivity;
import com.dradalio.dezhieducation.main.SettingActivity;
import com.dradalio.dezhieducation.main.SplashActivity;
import com.dradalio.dezhieducation.main.VipActivity;
import com.dradalio.dezhieducation.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The start, the main screen's top bar, menu, popup and membership fetch.
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends WithServer {

	/**
	 * Launch extras that startApp() merges into the launcher intent, naming the user, the token
	 * and the phone number.
	 */
	static final Intent USER = new Intent().putExtra("Uid", "u1")
			.putExtra("AccessToken", "t1").putExtra("phoneNo", "13800000001");

	// The bar of the main screen itself, not the one of the menu behind it.
	static View bar(MainActivityFragmentActivity main, int id) {
		// Walks up from content_frame to its parent and searches only that subtree for the id.
		return ((View) main.findViewById(R.id.content_frame).getParent()).findViewById(id);
	}

	@Test
	public void startKeepsUserAndStoresMembershipFromServer() throws Exception {
		// The server answers u1's membership query with "30", which the app stores as the hkey.
		server.setService("u1", "30");
		MainActivityFragmentActivity main = startApp(USER);
		// The hkey is written only when the server's answer arrives, so the test polls for it.
		until(() -> UserPreference.getInstance(main).getHkey().equals("30"));
		assertEquals("13800000001", UserPreference.getInstance(main).getPhoneNo());
		assertEquals("u1", UserPreference.getInstance(main).getUid());
	}

	@Test
	public void startWithoutNetworkToastsAndOpensMainScreen() {
		Context app = RuntimeEnvironment.getApplication();
		// Setting null network info makes the splash screen see no network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With no network, the splash screen shows the warning toast, finishes, and still starts
		// the main screen.
		assertEquals(app.getString(R.string.useless_network), ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		next(splash, MainActivityFragmentActivity.class);
	}

	@Test
	public void popupOpensCollectionVipAndSettings() throws Exception {
		// An empty intent starts with no user, so the stored phone number is the empty string.
		MainActivityFragmentActivity main = startApp(new Intent());
		assertEquals("", UserPreference.getInstance(main).getPhoneNo());
		bar(main, R.id.top_right_img).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// With no phone number, the vip item only shows a toast: the popup stays open and no
		// screen is started.
		popup.getContentView().findViewById(R.id.vip).performClick();
		assertEquals("当前为体验账号，无法查看会员状态", ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// The collection and settings items each start their own screen. The top-right image is
		// clicked again before the settings item.
		popup.getContentView().findViewById(R.id.collnection).performClick();
		next(main, CollectionCourseActivity.class);
		bar(main, R.id.top_right_img).performClick();
		popup.getContentView().findViewById(R.id.setting).performClick();
		next(main, SettingActivity.class);

		// Once a user is stored, the vip item starts VipActivity and the popup is dismissed.
		UserPreference.getInstance(main).storeUser("u1", "t1", "13800000001");
		bar(main, R.id.top_right_img).performClick();
		popup.getContentView().findViewById(R.id.vip).performClick();
		next(main, VipActivity.class);
		assertFalse(popup.isShowing());
	}

	@Test
	public void menuButtonOpensAndClosesMenu() throws Exception {
		MainActivityFragmentActivity main = startApp(new Intent());
		assertFalse(main.getSlidingMenu().isMenuShowing());
		bar(main, R.id.top_left_btn).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		// The grid lives in the menu view, which is hidden until the menu is shown, so it is shown
		// only while the menu is open.
		assertTrue(main.findViewById(R.id.course_gridview).isShown());
		bar(main, R.id.top_left_btn).performClick();
		assertFalse(main.getSlidingMenu().isMenuShowing());
	}
}
