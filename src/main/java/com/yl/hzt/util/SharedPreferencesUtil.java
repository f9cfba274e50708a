package com.yl.hzt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes of one SharedPreferences file.
 * Build(Context) uses the file named after the package, the same file that the callers of
 * Build(Context, getPackageName()) name, so both forms see the same values.
 */
public class SharedPreferencesUtil {

	private SharedPreferences sp;

	private SharedPreferencesUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesUtil Build(Context context) {
		return new SharedPreferencesUtil(context, context.getPackageName());
	}

	public static SharedPreferencesUtil Build(Context context, String name) {
		return new SharedPreferencesUtil(context, name);
	}

	/** "" when the key is not set. */
	public String getStringValue(String key) {
		return sp.getString(key, "");
	}

	public String getStringValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putStringValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** false when the key is not set. */
	public boolean getBooleanValue(String key) {
		return sp.getBoolean(key, false);
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBooleanValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public int getIntValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putIntValue(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
}
