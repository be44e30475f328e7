/*
 * Registry of live activities so the app can close them all at once. Activities add and remove
 * themselves, and AppExit finishes each one in the list and empties it.
 */
package com.dradalio.dezhieducation.dezhi;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

// 界面管理，退出时结束所有界面
public class AppManager {
	private static AppManager appManager = null;
	private ArrayList<Activity> activityList = new ArrayList<Activity>();

	public static AppManager getInstance() {
		if (appManager == null) {
			appManager = new AppManager();
		}
		return appManager;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Finishes every activity it holds; the caller ends the process.
	 */
	public void AppExit(Context context) {
		// Iterates over a copy because finishing can lead to onDestroy calling removeActivity,
		// which would change the list while it is being walked.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
