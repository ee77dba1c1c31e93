/*
 * Wraps one private SharedPreferences file. The typed getters fall back to 0, false or "" when a
 * key is missing, and the setters apply asynchronously. init must run first, because every call
 * reads the stored application Context.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's key-value store on SharedPreferences.
 */
public class LocalStore {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        // The file is looked up on every call. Android caches SharedPreferences instances by name,
        // so each lookup returns the same instance.
        return context.getSharedPreferences("jam_local_store", Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background. A following get sees
        // the new value, and no write error is ever reported.
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key) {
        return prefs().getFloat(key, 0);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // The app's default preferences, where consent SDKs keep their IABTCF_ values
    public static String getDefaultString(String key) {
        // Uses a file separate from jam_local_store, so keys here never mix with the typed keys
        // above.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
