/*
 * Launch screen: it saves the user passed in the intent. With a network it asks VersionUpgrade to
 * check the version in mode 2 and opens the main screen when the handler gets message 0. Without a
 * network it shows a toast and opens the main screen at once.
 */
package com.dradalio.dezhieducation.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.util.CommonTools;
import com.dradalio.dezhieducation.util.NetworkUtils;
import com.dradalio.dezhieducation.util.UserPreference;
import com.dradalio.dezhieducation.util.VersionUpgrade;

/**
 * <dl>
 * <dt>SplashActivity</dt>
 * <dd>Description:启动页，保存用户并检查版本</dd>
 * </dl>
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Only what == 0 opens the main screen; any other message leaves the splash showing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 版本检查通过
			if (msg.what == 0) {
				openMain();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		// 启动方传来的用户；没有传则为体验账号，手机号为空
		UserPreference.getInstance(this).storeUser(getIntent().getStringExtra("Uid"),
				getIntent().getStringExtra("AccessToken"),
				getIntent().getStringExtra("phoneNo"));
	}

	@Override
	protected void initView() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			new VersionUpgrade(this).getVersion(2, handler);
		} else {
			CommonTools.showToast(this, R.string.useless_network);
			openMain();
		}
	}

	private void openMain() {
		CommonTools.startActivity(this, MainActivityFragmentActivity.class);
		// Finishing the splash keeps back from returning to it.
		finish();
	}
}
