/*
 * Main screen that hosts content beside a left sliding menu holding LeftFragment. onCreate sets up
 * the menu and then the top bar: its left button toggles the menu and its right image opens a
 * popup with collection, VIP and settings entries. It then shows MainFragment through switchConent
 * and requests the VIP state. mContent holds the current content fragment and is saved and
 * restored under the "mContent" key. getVipState sends a GET with the stored uid and token and
 * keeps the returned hkey in UserPreference.
 */
package com.dradalio.dezhieducation.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.util.CommonTools;
import com.dradalio.dezhieducation.util.NetworkUtils;
import com.dradalio.dezhieducation.util.TopBarBuilder;
import com.dradalio.dezhieducation.util.UserPreference;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <dl>
 * <dt>MainActivityFragmentActivity</dt>
 * <dd>Description:主页和分类</dd>
 * </dl>
 * 
 */
public class MainActivityFragmentActivity extends SlidingFragmentActivity
		implements View.OnClickListener {
	private Fragment mContent;
	private View topbar;
	private PopupWindow popupWindow;
	private String Uid = "";
	private String AccessToken = "";
	/**
	 * Filled by getVipState from UserPreference just before the request is built.
	 */
	private String account = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_main);
		initSlidingMenu(savedInstanceState);
		topbar = new TopBarBuilder(findViewById(R.id.top_layout_header))
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggle();
					}
				}, true).setTitle("同步课堂")
				.setRightImageBackgroundRes(R.drawable.selector_more)
				.setRightImageClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopupWindow();
					}
				}).build();

		switchConent(new MainFragment(), "");
		getVipState();

	}

	/**
	 * 初始化侧滑栏
	 */
	private void initSlidingMenu(Bundle savedInstanceState) {
		// Restores the fragment stored by onSaveInstanceState; a fresh start or a missing entry
		// falls back to a new LeftFragment.
		if (savedInstanceState != null) {
			mContent = getSupportFragmentManager().getFragment(
					savedInstanceState, "mContent");
		}
		if (mContent == null) {
			mContent = new LeftFragment();
		}
		// set the Behind View
		setBehindContentView(R.layout.menu_frame_left);
		// The menu panel always gets a new LeftFragment, independent of mContent.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new LeftFragment()).commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT); 
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(null);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f); 
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// A behind scroll scale of 0 keeps the menu still while the content slides over it.
		sm.setBehindScrollScale(0.0f);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", mContent);
	}

	/**
	 * Replaces the content frame and then shows the content, closing the menu, so a choice made in
	 * the menu is visible at once.
	 */
	public void switchConent(Fragment fragment, String title) {
		mContent = fragment;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		getSlidingMenu().showContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collnection:
			Intent intent1 = new Intent(this, CollectionCourseActivity.class);
			startActivity(intent1);
			popupWindow.dismiss();
			break;
		case R.id.vip:
			// A missing or empty phone number marks a trial account. In that case only a toast is
			// shown and the popup stays open.
			if (UserPreference.getInstance(this).getPhoneNo() == null
					|| UserPreference.getInstance(this).getPhoneNo().equals("")) {
				Toast.makeText(this, "当前为体验账号，无法查看会员状态", Toast.LENGTH_LONG).show();
			} else {
				Intent intent2 = new Intent(this, VipActivity.class);
				startActivity(intent2);
				popupWindow.dismiss();
			}
			break;
		case R.id.setting:
			Intent intent3 = new Intent(this, SettingActivity.class);
			startActivity(intent3);
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	private void showPopupWindow() {
		// The popup is built once and reused. Measuring with UNSPECIFIED gives its width before it
		// has ever been shown, which the offset below needs.
		if (popupWindow == null) {
			View view = getLayoutInflater().inflate(
					R.layout.layout_article_desc_popup, null);
			view.findViewById(R.id.collnection).setOnClickListener(this);
			view.findViewById(R.id.vip).setOnClickListener(this);
			view.findViewById(R.id.setting).setOnClickListener(this);
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that, with outside touch enabled, tapping outside
			// the popup dismisses it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		// The x offset right-aligns the popup under the top bar: a 1080-pixel bar and a 300-pixel
		// popup give an offset of 780.
		popupWindow.showAsDropDown(topbar, topbar.getWidth()
				- popupWindow.getContentView().getMeasuredWidth(), 0);
	}

	private void getVipState() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			Uid = UserPreference.getInstance(this).getUid();
			AccessToken = UserPreference.getInstance(this).getToken();
			Log.e("getVipState", "Uid==" + Uid);
			account = UserPreference.getInstance(this).getPhoneNo();
			// If any of uid, token or phone number is missing or empty, no request is sent and
			// nothing is shown. With no network, a toast is shown instead.
			if (Uid == null || Uid.equals("") || AccessToken == null
					|| AccessToken.equals("") || account == null
					|| account.equals("")) {
			} else {
				 RequestParams params = new RequestParams(
				 NetworkUtils.address("https://api.courseservice.example/api/v2/service/getService/2"));
				System.out.println(params.getUri());
				params.addHeader("Uid", Uid);
				params.addHeader("AccessToken", AccessToken);
				System.out.println("params====getstate=" + params.toString());
				// Callbacks arrive after the request completes, and onFinished follows the
				// success, error or cancel callback.
				x.http().get(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						System.out.println("result===" + result);
						try {
							JSONObject object = new JSONObject(result);
							if (object != null) {
								// getString throws JSONException when hkey is absent, and the
								// catch below only logs it. An empty hkey leaves the stored value
								// unchanged.
								String hkey = object.getString("hkey");
								if (hkey != null && !hkey.equals("")) {
									UserPreference.getInstance(
											MainActivityFragmentActivity.this)
											.storeHkey(hkey);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						System.out.println("Throwable===" + ex.toString());
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						System.out.println("CancelledException===" + cex.toString());
					}

					@Override
					public void onFinished() {
						System.out.println("onFinished=====");
					}
				});
			}
		} else {
			CommonTools.showToast(this, R.string.useless_network);
		}
	}
}
