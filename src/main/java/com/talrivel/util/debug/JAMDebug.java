/*
 * Static logging and debug helpers used across the app. Most output is gated on IsDebug, which is
 * true when SetDebug(true) was called or the settings report a debug build; LogE, LogI and LogInfo
 * write or report in every build. The LogD, LogW and LogToast overloads pass up to twelve
 * fragments to logInternal or warnInternal, which join them in buildLogMessage. The LogStr helpers
 * return null outside debug. Named feature flags are read from the config once at class load, and
 * each flag's on or off answer is cached per flag string.
 */
package com.talrivel.util.debug;

import android.os.Bundle;
import android.util.Log;

import com.talrivel.ad.JAMAdManager;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.model.JAMModelBase;

import util.DeviceUtils;
import util.StringUtils;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import track.JAMEventTrackName;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JAMDebug {
    /**
     * Read once during class initialization through the config's getOtherString; being final, they
     * keep those values even if the config is loaded or reloaded later.
     */
    public static final String adLogFlag;
    public static final String logcatDataFlag;
    public static final String cmpFlag;
    public static final String logcatFlag;
    public static final String logcatPoolFlag;

    /**
     * Set only by SetDebug and false until then.
     */
    private static boolean debugEnabled;
    /**
     * Maps a flag string to 1 (enabled) or 2 (disabled). Entries are never removed, so a flag's
     * answer is settled for the process after its first check.
     */
    private static final Map debugCache;

    static {
        adLogFlag = MainThreadExecutor.config().getOtherString("792459b9a9feddaac0b654a47d6f877e");
        logcatDataFlag = MainThreadExecutor.config().getOtherString("4715565fc3afabf8925900337940324a");
        cmpFlag = MainThreadExecutor.config().getOtherString("9174a8ed5c1911a9e441f3d6725081b0");
        logcatFlag = MainThreadExecutor.config().getOtherString("66bb04467d1591f024cd79cdcde5e0fa");
        logcatPoolFlag = MainThreadExecutor.config().getOtherString("85cc7ce31ea43aa74ade9068ea4eb6ac");
        debugCache = new HashMap();
    }

    /**
     * IsAdLog, IsCMP and the IsLogcat checks do not consult IsDebug; they depend only on their
     * flag's cached answer, so they can be true in a release build.
     */
    public static boolean IsAdLog() {
        return IsFlagEnabled(adLogFlag);
    }

    public static boolean IsCMP() {
        return IsFlagEnabled(cmpFlag);
    }

    /**
     * Either source is enough; the settings are asked only when debugEnabled is false.
     */
    public static boolean IsDebug() {
        return debugEnabled || MainThreadExecutor.settings().isDebugBuild();
    }

    /**
     * Unlike IsDebug this checks only debugEnabled, so a debug build without SetDebug(true) still
     * gets false.
     */
    public static boolean IsDebugFlagEnabled(String s) {
        if (!debugEnabled)
            return false;
        return IsFlagEnabled(s);
    }

    // Cached per flag: 1 = enabled, 2 = disabled
    public static boolean IsFlagEnabled(String s) {
        // An empty flag returns false without touching the cache.
        if (StringUtils.isEmpty(s)) {
            return false;
        }
        Map map = debugCache;
        if (map.containsKey(s)) {
            Integer v = (Integer) map.get(s);
            // A null entry counts as 0 and so as disabled; only a stored 1 gives true.
            return ((v != null) ? v.intValue() : 0) == 1;
        }
        String v = LogLevelParser.parse(s);
        // The flag is on when the parsed level is "VERBOSE" or equals the device's log level; e.g.
        // a parse result of "DEBUG" is on only when DeviceUtils.getLogLevel() also returns
        // "DEBUG". Either answer is stored for later calls.
        if (v.equals("VERBOSE") || v.equals(DeviceUtils.getLogLevel())) {
            map.put(s, 1);
            return true;
        }
        map.put(s, 2);
        return false;
    }

    public static boolean IsLogcat() {
        return IsFlagEnabled(logcatFlag);
    }

    public static boolean IsLogcatData() {
        return IsFlagEnabled(logcatDataFlag);
    }

    public static boolean IsLogcatPool() {
        return IsFlagEnabled(logcatPoolFlag);
    }

    /**
     * Outside debug no name is built and null is returned; in debug, a value without a case here
     * falls back to the constant's own string.
     */
    public static String LogAdStatus(JAMAdsStatus adStatus) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }

        switch (adStatus) {
            case Ad_None: return "None";
            case Ad_Ready: return "Ready";
            case Ad_Show: return "Show";
            case Ad_Close: return "Close";
            case Ad_Failed: return "Failed";
            case Ad_Try: return "Try";
            case Ad_Click: return "Click";
            default: return "" + adStatus;
        }
    }

    /**
     * The name comes from JAMAdManager.getAdTypeName, and only in debug builds.
     */
    public static String LogAdType(int adType) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        return JAMAdManager.getAdTypeName(adType);
    }

    /**
     * Maps each result code to a short label for logs; codes without a case use the constant's own
     * string, and outside debug the result is null.
     */
    public static String LogCBStatus(AdResultCode resultCode) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        switch (resultCode) {
            case CALL_SUCCESS: return "Success";
            case CALL_FAILED: return "Failed";
            case CALL_SURE: return "Suer";
            case CALL_CANCEL: return "Cancel";
            case CALL_GO: return "Go";
            case CALL_LOAD_FAILED: return "LoadFailed";
            case CALL_ERROR: return "Error";
            case CALL_AD_SHOW: return "AdShow";
            case CALL_AD_CLICK: return "AdClick";
            case CALL_AD_LOADED: return "AdLoaded";
            case CALL_START: return "Start";
            case CALL_UPDATE: return "Update";
            case CALL_INVALID: return "Invalid";
            case CALL_SKIPPED: return "Skipped";
            case CALL_CLOSE: return "Close";
            case CALL_REQUEST_SHOW: return "RequestShow";
            case CALL_Revenue: return "Revenue";
            case CALL_AD_IMPRESSION: return "AdImpression";
            case CALL_AD_START_LOAD: return "AdStartLoad";
            case CALL_AD_COMPLETED: return "AdCompleted";
            case CALL_AD_DISPLAY_FAILED: return "AdDisplayFailed";
            case CALL_AD_SHOWED: return "AdShowed";
            default: return "" + resultCode;
        }
    }

    /**
     * The one-argument form logs under the "jam_common" tag. Every LogD overload passes showToast
     * false, so output goes only to logcat and only when IsDebug is true.
     */
    public static void LogD(String firstMessage) {
        logInternal("jam_common", firstMessage, null, null, null, null, null, null, null, null, null, null, null, false);
    }

    /**
     * Null or empty later fragments are skipped by buildLogMessage, so shorter overloads simply
     * pass null for the slots they lack.
     */
    public static void LogD(String source, String firstMessage) {
        logInternal(source, firstMessage, null, null, null, null, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage) {
        logInternal(source, firstMessage, secondMessage, null, null, null, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, null, null, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, null, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, null, null, null, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, null, null, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, null, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, null, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage, String tenthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, tenthMessage, null, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage, String tenthMessage, String eleventhMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, tenthMessage, eleventhMessage, null, false);
    }

    public static void LogD(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage, String tenthMessage, String eleventhMessage, String twelfthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, tenthMessage, eleventhMessage, twelfthMessage, false);
    }

    /**
     * Logs in every build, with a caller-frame prefix from stack index 4 (on ART: the VM frame,
     * getStackTrace, buildLogMessage, LogE, then the caller).
     */
    public static void LogE(String message) {
        Log.e("jam_common", buildLogMessage(message, null, null, null, null, null, null, null, null, null, null, null, true, 4));
    }

    /**
     * A null exception is neither logged nor reported. Others, with or without a message, go to
     * logcat and both reporters in every build.
     */
    public static void LogE(String source, Exception exception) {
        if (exception == null)
            return;
        // The full stack trace text is written to logcat, not only the message.
        Log.e(source, Log.getStackTraceString(exception));
        // The same constant key goes to both reporters, so the exception is sent once to each.
        MainThreadExecutor.reporter().report(JAMEventTrackName.JAMFBCrashlytics, "c7fa6a5ea6c83e908e2b4f6df8a312d4", exception);
        MainThreadExecutor.reporter().report(JAMEventTrackName.BuglyEvent, "c7fa6a5ea6c83e908e2b4f6df8a312d4", exception);
    }

    /**
     * Like the one-argument form, stack index 4 names this method's caller, and the line is
     * written whatever IsDebug returns.
     */
    public static void LogE(String source, String message) {
        Log.e(source, buildLogMessage(message, null, null, null, null, null, null, null, null, null, null, null, true, 4));
    }

    /**
     * There is no debug check, so info lines appear in every build.
     */
    public static void LogI(String message) {
        Log.i("jam_common", message);
    }

    public static void LogI(String source, String message) {
        Log.i(source, message);
    }

    /**
     * Sends the message to the two reporters under a constant key and writes nothing to logcat.
     */
    public static void LogInfo(String message) {
        MainThreadExecutor.reporter().report(JAMEventTrackName.JAMFBCrashlytics, "b96778e7fd8aacc55a392d20e8c1faf4", message);
        MainThreadExecutor.reporter().report(JAMEventTrackName.BuglyEvent, "b96778e7fd8aacc55a392d20e8c1faf4", message);
    }

    /**
     * Any value other than 1 or 2, including 0 and negatives, reads as "Default value".
     */
    public static String LogSource(int source) {
        if (source == 1) {
            return "Local data";
        }
        if (source == 2) {
            return "Server data";
        }
        return "Default value";
    }

    /**
     * The LogStr overloads turn a value into a text fragment for the log calls; outside debug each
     * returns null before looking at the value.
     */
    public static String LogStr(int intValue) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        return "" + intValue;
    }

    public static String LogStr(long longValue) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        return String.valueOf(longValue);
    }

    public static String LogStr(Bundle bundle) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        if (bundle != null) {
            return String.valueOf(bundle);
        }
        return null;
    }

    public static String LogStr(JAMModelBase modelBase) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        if (modelBase != null) {
            return modelBase.toString();
        }
        return null;
    }

    /**
     * Java picks this overload for a boxed Long and LogStr(long) for a primitive, so both print
     * the plain number; a null Long gives null, not the text "null".
     */
    public static String LogStr(Long logData) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        if (logData != null) {
            return Long.toString(logData.longValue());
        }
        return null;
    }

    /**
     * Serializes through fastjson2's toJSONString, so the text is JSON rather than the object's
     * toString; arguments whose static type is JSONObject, Bundle, JAMModelBase or Long pick their
     * own overloads instead.
     */
    public static String LogStr(Object logData) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }

        if (logData != null) {
            return com.alibaba.fastjson2.JSON.toJSONString(logData);
        }

        return null;
    }

    /**
     * Uses org.json's toString, which prints compact JSON; null is returned outside debug or for a
     * null object.
     */
    public static String LogStr(JSONObject jsonObject) {
        if (JAMDebug.IsDebug() && jsonObject != null) {
            return jsonObject.toString();
        }
        return null;
    }

    public static String LogStr(boolean booleanValue) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        return Boolean.toString(booleanValue);
    }

    /**
     * In debug builds obj must not be null, as toString is called without a check; outside debug
     * obj is not touched.
     */
    public static String LogToStr(Object obj) {
        if (!JAMDebug.IsDebug()) {
            return null;
        }
        return obj.toString();
    }

    /**
     * Same as the matching LogD overload except that showToast is true; the smallest form takes a
     * source and two fragments.
     */
    public static void LogToast(String source, String firstMessage, String secondMessage) {
        logInternal(source, firstMessage, secondMessage, null, null, null, null, null, null, null, null, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, null, null, null, null, null, null, null, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, null, null, null, null, null, null, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, null, null, null, null, null, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, null, null, null, null, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, null, null, null, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, null, null, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, null, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage, String tenthMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, tenthMessage, null, null, true);
    }

    public static void LogToast(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage, String tenthMessage, String eleventhMessage) {
        logInternal(source, firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, tenthMessage, eleventhMessage, null, true);
    }

    /**
     * LogV and the one- and two-argument LogW write the text as given, with no caller prefix, and
     * only in debug.
     */
    public static void LogV(String message) {
        if (JAMDebug.IsDebug())
            Log.v("jam_common", message);
    }

    public static void LogW(String message) {
        if (JAMDebug.IsDebug())
            Log.w("jam_common", message);
    }

    public static void LogW(String source, String message) {
        if (JAMDebug.IsDebug())
            Log.w(source, message);
    }

    /**
     * The multi-part LogW forms go through warnInternal, which adds a caller prefix; they accept
     * up to eight parts after the source.
     */
    public static void LogW(String source, String firstPart, String secondPart) {
        warnInternal(source, firstPart, secondPart, null, null, null, null, null, null, null, null);
    }

    public static void LogW(String source, String firstPart, String secondPart, String thirdPart) {
        warnInternal(source, firstPart, secondPart, thirdPart, null, null, null, null, null, null, null);
    }

    public static void LogW(String source, String firstPart, String secondPart, String thirdPart, String fourthPart) {
        warnInternal(source, firstPart, secondPart, thirdPart, fourthPart, null, null, null, null, null, null);
    }

    public static void LogW(String source, String firstPart, String secondPart, String thirdPart, String fourthPart, String fifthPart) {
        warnInternal(source, firstPart, secondPart, thirdPart, fourthPart, fifthPart, null, null, null, null, null);
    }

    public static void LogW(String source, String firstPart, String secondPart, String thirdPart, String fourthPart, String fifthPart, String sixthPart) {
        warnInternal(source, firstPart, secondPart, thirdPart, fourthPart, fifthPart, sixthPart, null, null, null, null);
    }

    public static void LogW(String source, String firstPart, String secondPart, String thirdPart, String fourthPart, String fifthPart, String sixthPart, String seventhPart) {
        warnInternal(source, firstPart, secondPart, thirdPart, fourthPart, fifthPart, sixthPart, seventhPart, null, null, null);
    }

    public static void LogW(String source, String firstPart, String secondPart, String thirdPart, String fourthPart, String fifthPart, String sixthPart, String seventhPart, String eighthPart) {
        warnInternal(source, firstPart, secondPart, thirdPart, fourthPart, fifthPart, sixthPart, seventhPart, eighthPart, null, null);
    }

    /**
     * Takes effect at once for IsDebug and IsDebugFlagEnabled; cached flag answers do not depend
     * on this value, so they need no clearing.
     */
    public static void SetDebug(boolean value) {
        debugEnabled = value;
    }

    /**
     * When showToast is true, the message is also passed to MainThreadExecutor.post. No
     * caller prefix is added here.
     */
    protected static void logInternal(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage, String tenthMessage, String eleventhMessage, String twelfthMessage, boolean showToast) {
        // Building and writing happen only in debug, so other builds pay only for evaluating the
        // arguments.
        if (JAMDebug.IsDebug()) {
            String logMessage = buildLogMessage(firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, tenthMessage, eleventhMessage, twelfthMessage, false, 5);
            Log.d(source, logMessage);
            if (showToast)
                MainThreadExecutor.post(source, logMessage);
        }
    }

    protected static void warnInternal(String source, String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage, String tenthMessage) {
        // Index 5 lands on the caller of LogW: the frames are the VM frame, getStackTrace,
        // buildLogMessage, warnInternal, LogW, then that caller. The last two fragments are passed
        // as null, so at most ten parts are joined.
        if (JAMDebug.IsDebug())
            Log.w(source, buildLogMessage(firstMessage, secondMessage, thirdMessage, fourthMessage, fifthMessage, sixthMessage, seventhMessage, eighthMessage, ninthMessage, tenthMessage, null, null, true, 5));
    }

    protected static String buildLogMessage(String firstMessage, String secondMessage, String thirdMessage, String fourthMessage, String fifthMessage, String sixthMessage, String seventhMessage, String eighthMessage, String ninthMessage, String tenthMessage, String eleventhMessage, String twelfthMessage, boolean includeStackTrace, int stackTraceIndex) {
        // The builder is shared through StringUtils and emptied first so text from an earlier
        // message never carries over; toString returns a separate String, so later reuse of the
        // builder does not change it.
        StringUtils.sharedBuilder().setLength(0);
        if (includeStackTrace) {
            // The frame is chosen by depth, so the index passed must match the number of helper
            // frames between the public method and its caller.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[stackTraceIndex];
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            // No separator is placed between the method name and "line:"; e.g. class a.B, method
            // run and number 7 give "a.B.runline:7" followed by a newline. getLineNumber returns a
            // negative number when the position is unknown.
            StringUtils.sharedBuilder().append(className);
            StringUtils.sharedBuilder().append(".");
            StringUtils.sharedBuilder().append(methodName);
            StringUtils.sharedBuilder().append("line:");
            StringUtils.sharedBuilder().append(lineNumber);
            StringUtils.sharedBuilder().append("\n");
        }
        // firstMessage is appended even when null, which StringBuilder writes as the four letters
        // null. Later fragments are skipped when null or empty, and none get separators, so
        // callers supply their own spaces, as in a key followed by " is not found!".
        StringUtils.sharedBuilder().append(firstMessage);
        if (secondMessage != null && !secondMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(secondMessage);
        }
        if (thirdMessage != null && !thirdMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(thirdMessage);
        }
        if (fourthMessage != null && !fourthMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(fourthMessage);
        }
        if (fifthMessage != null && !fifthMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(fifthMessage);
        }
        if (sixthMessage != null && !sixthMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(sixthMessage);
        }
        if (seventhMessage != null && !seventhMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(seventhMessage);
        }
        if (eighthMessage != null && !eighthMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(eighthMessage);
        }
        if (ninthMessage != null && !ninthMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(ninthMessage);
        }
        if (tenthMessage != null && !tenthMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(tenthMessage);
        }
        if (eleventhMessage != null && !eleventhMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(eleventhMessage);
        }
        if (twelfthMessage != null && !twelfthMessage.isEmpty()) {
            StringUtils.sharedBuilder().append(twelfthMessage);
        }
        return StringUtils.sharedBuilder().toString();
    }

}
