/*
 * Base activity that registers with AppManager on create and unregisters on destroy, so AppExit
 * can finish it. Subclasses bind views in findViewById, then fill them in initView.
 */
package com.dradalio.dezhieducation.dezhi;

import android.app.Activity;
import android.os.Bundle;

// 所有界面的基类，登记到AppManager
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	// 绑定控件
	protected abstract void findViewById();

	// 填充控件
	protected abstract void initView();
}
