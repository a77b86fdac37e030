/*
 * Reads and writes typed values in the app's private SharedPreferences file named config. Each
 * accessor fetches the preferences through getSp. Each setter uses commit, which writes to disk on
 * the calling thread before returning; its boolean result is ignored.
 */
package cn.com.midelia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存取(SharedPreferences)
 */
public class ShareDataUtils {
	private static final String SP_NAME = "config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True when the key holds a value of any type.
	 */
	public static boolean exitKey(Context context, String key) {
		return getSp(context).contains(key);
	}

	public static int getSharedIntData(Context context, String key) {
		// Defaults to 0 when the key is absent.
		return getSharedIntData(context, key, 0);
	}

	public static int getSharedIntData(Context context, String key, int defValue) {
		// SharedPreferences throws ClassCastException if the key holds a value of another type,
		// and the same holds for the other getters.
		return getSp(context).getInt(key, defValue);
	}

	public static void setSharedIntData(Context context, String key, int value) {
		// The write happens on the calling thread, so calls from the UI thread block it for the
		// duration.
		getSp(context).edit().putInt(key, value).commit();
	}

	public static String getSharedStringData(Context context, String key) {
		// Defaults to "" rather than null.
		return getSharedStringData(context, key, "");
	}

	public static String getSharedStringData(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void setSharedStringData(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static boolean getSharedBooleanData(Context context, String key) {
		// Defaults to false.
		return getSharedBooleanData(context, key, false);
	}

	public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void setSharedBooleanData(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * There is no overload with a built-in default for longs, so callers always supply one.
	 */
	public static long getSharedlongData(Context context, String key, long defValue) {
		return getSp(context).getLong(key, defValue);
	}

	public static void setSharedlongData(Context context, String key, long value) {
		getSp(context).edit().putLong(key, value).commit();
	}
}
