package frame.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * The app's settings: one SharedPreferences file.
 */
public class Prefs {

	private static final String FILE = "app_prefs";

	private static SharedPreferences prefs() {
		return MyApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void put(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	public static void put(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static void putString(String key, String value) {
		put(key, value);
	}

	public static void putLong(String key, long value) {
		put(key, value);
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	/** A stored string, or "" when there is none. */
	public static String getValue(String key) {
		return getString(key, "");
	}

	public static int getInt(String key) {
		return getInt(key, 0);
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static long getLong(String key, long defValue) {
		return prefs().getLong(key, defValue);
	}

	public static boolean getBoolean(String key) {
		return prefs().getBoolean(key, false);
	}
}
