/*
 * Keeps static state: the application Context, set once by init and read by every getter except
 * isPad, and the CyreLio id, which is "" until setCyreLioId runs. Package and manifest lookups go
 * to the PackageManager on every call with no caching. A missing package turns into empty values
 * rather than exceptions. The dimension helpers convert pixel resources back into dp.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.talrivel.util.debug.JAMDebug;
import com.talrivel.util.debug.LogLevelParser;

/**
 * Facts about the app and the device, read through the application Context.
 */
public class DeviceUtils {
    private static Context context;
    private static String cyreLioId = "";

    public static void init(Context appContext) {
        // Stored as the application Context, so holding it in a static field doesn't keep an
        // Activity alive.
        context = appContext.getApplicationContext();
    }

    public static boolean isPad(Activity activity) {
        // Masks out the size bits of screenLayout. Large and xlarge both count as a pad, while
        // small and normal don't.
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure gives an empty PackageInfo, so getVersionName yields null and
            // getVersionCode 0 instead of throwing.
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    // The store channel, from the manifest's "channel" meta-data
    public static String getChannel() {
        return getMetaData("channel");
    }

    public static String getChannelName() {
        return getChannel();
    }

    public static String getUniqueIdentifier() {
        // ANDROID_ID, which Android scopes to the app's signing key and the user on API 26 and
        // later.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAdvertisingId() {
        // Reads the secure setting named advertising_id and maps a missing value from null to "".
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        return id == null ? "" : id;
    }

    public static String getCyreLioId() {
        return cyreLioId;
    }

    public static void setCyreLioId(String id) {
        cyreLioId = id;
    }

    // The most detailed level that logging of "jam_common" allows on this device
    public static String getLogLevel() {
        // Walks from VERBOSE (2) up to ASSERT (7) and stops at the first level isLoggable allows,
        // so the most detailed enabled level wins. For example, a tag set to INFO returns at 4
        // after 2 and 3 fail. If no level is allowed, the result is "".
        for (int level = Log.VERBOSE; level <= Log.ASSERT; level++) {
            if (Log.isLoggable("jam_common", level)) {
                // The numeric level is passed as text to LogLevelParser, whose mapping decides the
                // string returned.
                return LogLevelParser.parse(String.valueOf(level));
            }
        }
        return "";
    }

    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle or key gives "". A non-string value comes back through
            // toString, so an integer 3 becomes "3".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean getBool(int resId) {
        return context.getResources().getBoolean(resId);
    }

    public static float getDimension(int resId) {
        // Resources give pixels, and dividing by density turns them back into dp: 100 px at
        // density 2.0 is 50.0.
        return context.getResources().getDimension(resId) / context.getResources().getDisplayMetrics().density;
    }

    public static int getDimenDp(int resId) {
        // Rounded to the nearest whole dp, so 49.6 becomes 50.
        return Math.round(getDimension(resId));
    }

    public static void showDebugInfo() {
        // Logs the manufacturer, model, SDK level, package and version name as one debug line
        // under jam_common.
        JAMDebug.LogD("jam_common", "device=", Build.MANUFACTURER + " " + Build.MODEL, " sdk=", String.valueOf(Build.VERSION.SDK_INT),
                " package=", getPackageName(), " version=", getVersionName());
    }
}
