/*
 * Reads and writes the user's uid, token, phone number and hkey in the private preferences file
 * "user". getInstance makes a new wrapper on each call, but all of them use the same file, so a
 * value written through one is seen by the next. Every getter returns an empty string when nothing
 * was stored.
 */
package com.dradalio.dezhieducation.util;

import android.content.Context;
import android.content.SharedPreferences;

// 用户信息存储
public class UserPreference {
	private SharedPreferences preferences;

	private UserPreference(Context context) {
		preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public static UserPreference getInstance(Context context) {
		return new UserPreference(context);
	}

	public void storeUser(String uid, String token, String phoneNo) {
		// commit writes before returning, so a read right after sees these values.
		preferences.edit().putString("uid", uid).putString("token", token)
				.putString("phoneNo", phoneNo).commit();
	}

	public void storeHkey(String hkey) {
		preferences.edit().putString("hkey", hkey).commit();
	}

	public String getUid() {
		return preferences.getString("uid", "");
	}

	public String getToken() {
		return preferences.getString("token", "");
	}

	public String getPhoneNo() {
		return preferences.getString("phoneNo", "");
	}

	public String getHkey() {
		return preferences.getString("hkey", "");
	}
}
