/*
 * Settings screen with a back button and two rows. Feedback opens FeedBackActivity, and check
 * update runs VersionUpgrade in mode 1 with this screen's handler. The activity is its own click
 * listener and dispatches on the clicked view's id.
 */
package com.dradalio.dezhieducation.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.util.CommonTools;
import com.dradalio.dezhieducation.util.TopBarBuilder;
import com.dradalio.dezhieducation.util.VersionUpgrade;

/**
 * <dl>
 * <dt>SettingActivity</dt>
 * <dd>Description:设置</dd>
 * </dl>
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	// 版本检查的回调，暂不升级时关闭提示框即可
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		new TopBarBuilder(findViewById(R.id.top_layout_header))
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, true).setTitle("设置");
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.check_update).setOnClickListener(this);
	}

	@Override
	protected void initView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback:
			CommonTools.startActivity(this, FeedBackActivity.class);
			break;
		case R.id.check_update:
			// A new VersionUpgrade is made on each tap. The handler has no handleMessage override,
			// so messages sent to it do nothing here.
			new VersionUpgrade(this).getVersion(1, handler);
			break;
		default:
			break;
		}
	}
}
