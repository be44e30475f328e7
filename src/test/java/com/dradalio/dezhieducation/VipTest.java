/*
 * Robolectric tests of the membership screen and the pay screen. The stored hkey holds either a
 * day count or one of two marker strings, and the status labels follow it. Buying a plan goes
 * through the pay screen, which hands phone, plan and pay type to a separate payment app and adds
 * days to the hkey when that app returns success. A cancelled purchase makes the membership screen
 * fetch the membership from the server.
 */
package com.dradalio.dezhieducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.dradalio.dezhieducation.main.VipActivity;
import com.dradalio.dezhieducation.main.VipPayActivity;
import com.dradalio.dezhieducation.util.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

// The membership status and the pay screen.
@RunWith(RobolectricTestRunner.class)
public class VipTest extends WithServer {
	/**
	 * Application context shared by UserPreference and the package manager shadows.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Each test runs as user u1 with a phone number, which the status screen and the pay hand-off
	 * show.
	 */
	@Before
	public void user() {
		UserPreference.getInstance(app).storeUser("u1", "t1", "13800000001");
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Stores the membership value before building the screen, so its labels reflect that value.
	 */
	VipActivity vip(String hkey) {
		UserPreference.getInstance(app).storeHkey(hkey);
		return Robolectric.buildActivity(VipActivity.class).setup().get();
	}

	// The payment app covers the pay screen, then hands it its return.
	static VipPayActivity payResult(ActivityController<VipPayActivity> pay, String result) {
		// Pausing, stopping, delivering a new intent and restarting mimics the payment app
		// covering the screen and then returning. The "result" extra is "0" for success, and any
		// other value tested is a failure.
		pay.pause().stop().newIntent(new Intent().putExtra("result", result).putExtra("payType", "0"))
				.restart().resume();
		return pay.get();
	}

	@Test
	public void statusFollowsStoredMembership() {
		// A non-numeric marker shows 0 days. A number is shown as that many days, with the button
		// offering to buy more.
		VipActivity vip = vip("not.have.service");
		assertEquals("13800000001 未开通 0天 马上开通", text(vip, R.id.vip_account_content) + " "
				+ text(vip, R.id.vip_type_content) + " " + text(vip, R.id.vip_time_content) + " "
				+ text(vip, R.id.set_setting_exit_btn));
		vip = vip("service.over.now");
		assertEquals("已过期 0天", text(vip, R.id.vip_type_content) + " " + text(vip, R.id.vip_time_content));
		vip = vip("25");
		assertEquals("已开通 25天 继续购买", text(vip, R.id.vip_type_content) + " "
				+ text(vip, R.id.vip_time_content) + " " + text(vip, R.id.set_setting_exit_btn));
	}

	@Test
	public void paidPlanAddsDaysAndStatusShowsThem() {
		VipActivity vip = vip("not.have.service");
		vip.findViewById(R.id.set_setting_exit_btn).performClick();
		ShadowActivity.IntentForResult forPay = shadowOf(vip).getNextStartedActivityForResult();
		// The membership screen starts the pay screen for a result with request code 10.
		assertEquals(10, forPay.requestCode);
		ActivityController<VipPayActivity> pay = Robolectric.buildActivity(VipPayActivity.class, forPay.intent).setup();
		// The third plan adds 372 days. Starting from no membership, that gives 0 + 372 = 372.
		pay.get().findViewById(R.id.switch_three).performClick();
		VipPayActivity paid = payResult(pay, "0");

		assertTrue(paid.isFinishing());
		// On success, the pay screen finishes with result code 10 and returns the days in "day".
		// It also stores them as the hkey, which the membership screen shows once it receives the
		// result.
		assertEquals(10, shadowOf(paid).getResultCode());
		assertEquals(372, shadowOf(paid).getResultIntent().getIntExtra("day", 0));
		assertEquals("372", UserPreference.getInstance(app).getHkey());
		shadowOf(vip).receiveResult(forPay.intent, 10, shadowOf(paid).getResultIntent());
		assertEquals("已开通 372天", text(vip, R.id.vip_type_content) + " " + text(vip, R.id.vip_time_content));
	}

	@Test
	public void resultAddsToRunningMembershipOrToastsFailure() {
		UserPreference.getInstance(app).storeHkey("10");
		ActivityController<VipPayActivity> pay = Robolectric.buildActivity(VipPayActivity.class).setup();
		// A failed result shows a toast, keeps the screen open and leaves the hkey at "10".
		assertFalse(payResult(pay, "1").isFinishing());
		assertEquals("支付失败,请重试", ShadowToast.getTextOfLatestToast());
		assertEquals("10", UserPreference.getInstance(app).getHkey());
		// The default plan adds 186 days to a running membership: 10 + 186 = 196.
		assertTrue(payResult(pay, "0").isFinishing());
		assertEquals("196", UserPreference.getInstance(app).getHkey());
	}

	@Test
	public void cancelledPayFetchesMembershipFromServer() throws Exception {
		// A cancelled pay screen makes the membership screen ask the server. The server's "45"
		// becomes both the label and the hkey.
		server.setService("u1", "45");
		VipActivity vip = vip("not.have.service");
		vip.findViewById(R.id.set_setting_exit_btn).performClick();
		shadowOf(vip).receiveResult(shadowOf(vip).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		until(() -> text(vip, R.id.vip_time_content).equals("45天"));
		assertEquals("45", UserPreference.getInstance(app).getHkey());

		// When the server answers with the expired marker, the screen shows the expired state, 0
		// days and the button to buy membership.
		server.setService("u1", "service.over.now");
		vip.findViewById(R.id.set_setting_exit_btn).performClick();
		shadowOf(vip).receiveResult(shadowOf(vip).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		until(() -> text(vip, R.id.vip_type_content).equals("已过期"));
		assertEquals("0天 马上开通", text(vip, R.id.vip_time_content) + " " + text(vip, R.id.set_setting_exit_btn));
	}

	@Test
	public void plansAndPayTypesChangeWhatIsHandedToPaymentApp() {
		VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class).setup().get();
		// The default plan shows price 50. With no payment app installed, paying only shows a
		// toast.
		assertEquals("50", text(pay, R.id.vip_type_content));
		pay.findViewById(R.id.set_setting_exit_btn).performClick();
		assertEquals("你暂时没有安装e学软件", ShadowToast.getTextOfLatestToast());

		// Registering the payment app's component with a launcher filter lets the pay screen find
		// and start it.
		ComponentName payApp = new ComponentName("com.juziwl.xiaoxin", "com.juziwl.xiaoxin.splash.main.SplashActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(payApp);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(payApp, launcher);
		// The first plan sets the price to 10. The second pay type shows its own marker and hides
		// the other.
		pay.findViewById(R.id.switch_one).performClick();
		pay.findViewById(R.id.pay_layout_two).performClick();
		assertEquals("10", text(pay, R.id.vip_type_content));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_down_weixin).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.pay_down_zhifubao).getVisibility());
		pay.findViewById(R.id.set_setting_exit_btn).performClick();
		Intent handOff = shadowOf(pay).getNextStartedActivity();
		assertEquals(payApp, handOff.getComponent());
		// The hand-off carries the phone number, month "1" for the first plan, amount "10" and pay
		// type "1".
		assertEquals("13800000001 1 10 1", handOff.getStringExtra("phoneNo") + " " + handOff.getStringExtra("month")
				+ " " + handOff.getStringExtra("payMoney") + " " + handOff.getStringExtra("payType"));
	}
}
