/*
 * Application entry that initializes xUtils before any screen uses x.http or x.image.
 */
package com.dradalio.dezhieducation.dezhi;

import android.app.Application;

import org.xutils.x;

// 应用入口，初始化xUtils
public class DezhiApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
	}
}
