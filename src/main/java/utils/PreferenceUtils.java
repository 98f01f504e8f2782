/*
 * Each helper opens the default SharedPreferences, writes one key and saves it with apply, which
 * updates memory at once and writes to disk later.
 */
package utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Writes into the default SharedPreferences, the store Timer_Service reads.
 */
public class PreferenceUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
