/*
 * Static shortcuts: a short toast from a string resource, and an explicit intent to start a class
 * with no extras.
 */
package com.dradalio.dezhieducation.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

// 常用工具
public class CommonTools {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}
