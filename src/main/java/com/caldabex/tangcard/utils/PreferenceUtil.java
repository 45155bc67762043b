/*
 * Reads and writes one private SharedPreferences file chosen by a fixed name, so separate new
 * PreferenceUtil(...) objects see the same values. A missing string reads as "" and a missing
 * boolean as false. Writes use commit, which stores the value before returning.
 */
package com.caldabex.tangcard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置存取
 */
public class PreferenceUtil {
	private static final String name = "tangcard";
	private SharedPreferences preferences;

	public PreferenceUtil(Context context) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void setString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
