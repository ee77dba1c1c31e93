/*
 * Routes calls from the game side, made with plain ints and strings that are often JSON text, to
 * the app's services reached through MainThreadExecutor: analytics, event tracking targets, ads,
 * payment, remote config, consent and device queries. String-keyed entry points switch on fixed
 * key strings, and the void one also hands every key on to the optional JAMJniBase delegate
 * afterwards. Most methods check whether a delegate is set: some forward to it in addition to the
 * built-in handling, and some let it replace that handling completely. Results go back as strings,
 * and "0" is the usual fallback when a call fails.
 */
package com.talrivel.jni;

import android.app.Activity;
import android.text.TextUtils;

import com.talrivel.util.JAMBundle;
import com.talrivel.util.debug.JAMDebug;

import cmp.GoogleCmp;

import utils.DeviceLevelUtils;
import util.DeviceUtils;
import utils.ScreenUtils;
import util.StringUtils;

import app.config.ParamKeys;

import core.MainThreadExecutor;

import track.JAMEventTrackName;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.BasePayManager;

public class JAMJniService {
    /**
     * Only ever set to true, by InitGame. Nothing in this class resets it.
     */
    public static boolean InitGameFished = false;
    public static void InitGame() {
        InitGameFished = true;
        JAMDebug.LogD("jam_common", "InitGame");
    }

    // sdk初始化
    public static void InitSdk(int type) {
        JAMDebug.LogD("jam_common", "InitSdk");

        // With no delegate, InitSdk only logs and the type is dropped.
        if (JAMJniBase.getDelegate() != null) {
            JAMJniBase.getDelegate().InitSdk(type);
        }
    }

    public static boolean IsDebug() {
        return JAMDebug.IsDebug();
    }

    public static boolean IsPad() {
        // Needs the activity delegate to hold a current activity. The same applies to isIphoneX
        // and CheckPermission.
        Activity activity = MainThreadExecutor.getActivityDelegate().getActivity();
        return DeviceUtils.isPad(activity);
    }

    public static String packageName() {
        return DeviceUtils.getPackageName();
    }

    public static String getVersion() {
        return DeviceUtils.getVersionName();
    }

    public static int getVersionCode() {
        return DeviceUtils.getVersionCode();
    }

    public static String getChannel() {
        return DeviceUtils.getChannel();
    }

    public static String uniqueIdentifier() {
        return DeviceUtils.getUniqueIdentifier();
    }



    public static String cyreLioId() {
        return DeviceUtils.getCyreLioId();
    }

    public static boolean isIphoneX() {
        // Answers from notch detection on the current activity, whatever the device model is.
        Activity activity = MainThreadExecutor.getActivityDelegate().getActivity();
        return ScreenUtils.isNotchScreen(activity);
    }

    public static void OnProcessAction(String id, String name, String desc, String param, float amount) {
        MainThreadExecutor.getEventHelper();
    }

    public static void OnResourceAction(int id, String name, float amount, String param, String tag) {
        MainThreadExecutor.getEventHelper();
    }

    // 按 key 分发到对应模块，最后再转给 delegate
    public static void customMethod(final String key, final String param) {
        try {
            JAMDebug.LogD("jam_common", "customMethod eventType:", key, ",param:", param);
            // A key with no case here skips the switch and still reaches the delegate below. If a
            // JSONException is thrown inside a case, the delegate call is skipped.
            switch (key) {
                case "649486dfbe56e9a3828ee37defb9bfb1": {
                    // param must be a JSON object with "type_int" and "score_long". If either is
                    // missing, getInt or getLong throws, the error is logged and nothing is
                    // submitted.
                    JSONObject jsonObject = new JSONObject(param);
                    JAMJniBase jamJniBase = JAMJniBase.getDelegate();
                    String boardId = "";
                    String callBackName = "";
                    // With no delegate, boardId and callBackName stay "", but the score is still
                    // submitted. callBackName is optional and falls back to "".
                    if (jamJniBase != null) {
                        boardId = JAMJniBase.getDelegate().getLeaderBoardId(jsonObject.getInt("type_int"));
                        callBackName = jsonObject.has("callBackName") ? jsonObject.getString("callBackName") : "";
                    }
                    MainThreadExecutor.getEventTrack().invokeWithTriple(JAMEventTrackName.GPGames, "649486dfbe56e9a3828ee37defb9bfb1", boardId, jsonObject.getLong("score_long"), callBackName);
                }
                break;

                case "90c4afaf88180c371aedc423062b0cbe": {
                    // boardId stays null when param is empty, when "type_int" is absent or when no
                    // delegate is set. Any of these chooses the show-all branch below instead of a
                    // single board.
                    String boardId = null;
                    if (!StringUtils.isEmpty(param)) {
                        JSONObject jsonObject = new JSONObject(param);
                        JAMJniBase jamJniBase = JAMJniBase.getDelegate();
                        if (jsonObject.has("type_int") && jamJniBase != null) {
                            boardId = JAMJniBase.getDelegate().getLeaderBoardId(jsonObject.getInt("type_int"));
                        }
                    }
                    if (StringUtils.isEmpty(boardId)) {
                        MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.GPGames, "90c4afaf88180c371aedc423062b0cbe", "showAllLeaderboards");
                    } else {
                        MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.GPGames, "90c4afaf88180c371aedc423062b0cbe", "showLeaderboard", boardId);
                    }
                }
                break;

                case "1243fe7f961617c42d15f7d33363cf8f": {
                    JSONObject jsonObject = null;
                    if (!StringUtils.isEmpty(param)) {
                        jsonObject = new JSONObject(param);
                    }
                    // This case and the three after it share one shape. An empty param sends null,
                    // otherwise it sends the parsed object, and each passes the same target string
                    // with a different action name.
                    MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.GPGames, "90c4afaf88180c371aedc423062b0cbe", "loadTopScores", jsonObject);
                }
                break;
                case "e37c84f82e2c902a8e8aa67cc691acee": {
                    JSONObject jsonObject = null;
                    if (!StringUtils.isEmpty(param)) {
                        jsonObject = new JSONObject(param);
                    }
                    MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.GPGames, "90c4afaf88180c371aedc423062b0cbe", "getLeaderboardPlayIcon", jsonObject);
                }
                break;

                case "668dda8b6c2ebdccb1142eafc30123b3": {
                    JSONObject jsonObject = null;
                    if (!StringUtils.isEmpty(param)) {
                        jsonObject = new JSONObject(param);
                    }
                    MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.GPGames, "90c4afaf88180c371aedc423062b0cbe", "loadCurrentPlayerScore", jsonObject);
                }
                break;

                case "7a145218833434867fa25f6a4598ed0b": {
                    JSONObject jsonObject = null;
                    if (!StringUtils.isEmpty(param)) {
                        jsonObject = new JSONObject(param);
                    }
                    MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.GPGames, "90c4afaf88180c371aedc423062b0cbe", "loadPlayerCenteredScores", jsonObject);
                }
                break;

                case "05e48229e0a2191ac26ebee5d79118f0":
                    // No payload is sent; param is ignored.
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.GPGames, "b4072f62522d5023148aafe8c017523a", "05e48229e0a2191ac26ebee5d79118f0");
                    break;

                // This case and the two after it use the same target string as the case above,
                // pass the case key as the action and send the parsed param, or null when it is
                // empty.
                case "6541d7d5de34798175381417eb72c2e4": {
                    JSONObject jsonObject = null;
                    if (!StringUtils.isEmpty(param)) {
                        jsonObject = new JSONObject(param);
                    }
                    MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.GPGames, "b4072f62522d5023148aafe8c017523a", "6541d7d5de34798175381417eb72c2e4", jsonObject);
                }
                break;

                case "3a67bd215dc4fc0d0806e5968e9a96a7": {
                    JSONObject jsonObject = null;
                    if (!StringUtils.isEmpty(param)) {
                        jsonObject = new JSONObject(param);
                    }
                    MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.GPGames, "b4072f62522d5023148aafe8c017523a", "3a67bd215dc4fc0d0806e5968e9a96a7", jsonObject);
                }
                break;

                case "4c778a980fd890b03f11554f82755508": {
                    JSONObject jsonObject = null;
                    if (!StringUtils.isEmpty(param)) {
                        jsonObject = new JSONObject(param);
                    }
                    MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.GPGames, "b4072f62522d5023148aafe8c017523a", "4c778a980fd890b03f11554f82755508", jsonObject);
                }
                break;

                case "5654c52e6a4a454336f18c5a122278b0":
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.GooglePlayCore, "5654c52e6a4a454336f18c5a122278b0", param);
                    break;

                case "c7fa6a5ea6c83e908e2b4f6df8a312d4":
                    // Wrapping param in a new Exception makes param its message, and its stack
                    // trace is captured at this call site, not where the problem arose on the game
                    // side.
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMFBCrashlytics, "c7fa6a5ea6c83e908e2b4f6df8a312d4", new Exception(param));
                    break;

                case "e2b9836c30c3a69a254ec0fcd75bfad0":
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMFBCrashlytics, "e2b9836c30c3a69a254ec0fcd75bfad0", param);
                    break;

                case "7a4c54e24db80d77d612883f670ffe8f":
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMFBCrashlytics, "7a4c54e24db80d77d612883f670ffe8f", param);
                    break;

                case "0f024b6953d1ee487eddea921fe26806":
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMFBCrashlytics, "0f024b6953d1ee487eddea921fe26806", param);
                    break;

                case "b96778e7fd8aacc55a392d20e8c1faf4":
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMFBCrashlytics, "b96778e7fd8aacc55a392d20e8c1faf4", param);
                    break;

                case "e236364dedf461a5ae4a1c87bc77efe9":
                    // The method string passed here differs from the case key, unlike most cases
                    // in this switch.
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMLocalNotification, "097d4164f2234cdcdb51b76c8a1ac2b2", param);
                    break;

                case "5db66e6eeb7032c0776ba9dd3db65d25":
                    // Boolean.parseBoolean gives true only for "true" in any letter case. Values
                    // such as "1", "yes" or null all give false.
                    MainThreadExecutor.getActivityDelegate().setSwitchState(Boolean.parseBoolean(param));
                    break;

                case "80c6c8c0b1f0735b22dc6c4493b6d1e2":
                    // When no pay manager is registered, nothing is restored, but the key still
                    // reaches the delegate.
                    BasePayManager payManager = MainThreadExecutor.getManagerRegistry().getPayManager();
                    if (payManager != null) {
                        payManager.restore();
                    }
                    break;

                case "576c597bd51e168df2b131f50fdc30fd":
                    // param must be non-null here. An empty string leaves the remote switch
                    // unchanged rather than setting it to false.
                    if (!param.isEmpty()) {
                        MainThreadExecutor.getRemoteConfig().updateSwitch(Boolean.parseBoolean(param));
                    }
                    break;

                case "55422da49287e7117653c1605f00c757":
                    // param must be a valid JSON object. An empty string throws JSONException,
                    // which is logged, and the delegate is not called.
                    JSONObject json_StartAlert = new JSONObject(param);
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMLocalNotification, "55422da49287e7117653c1605f00c757", json_StartAlert);
                    break;

                case "6a8722cbe38ff09a535e3be265278830":
                    JSONObject json_QueryAlert = new JSONObject(param);
                    MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMLocalNotification, "6a8722cbe38ff09a535e3be265278830", json_QueryAlert);
                    break;

                case "5504a57496e496e7a7c7e590fce1c749":
                    String url = "";
                    // The URL comes from config by link type. Any param other than the primary or
                    // secondary type leaves url "", and nothing opens; with no config, nothing
                    // opens either.
                    if (MainThreadExecutor.getConfig() != null) {
                        if (StringUtils.isEqual(param, ParamKeys.LINK_TYPE_PRIMARY)) {
                            url = MainThreadExecutor.getConfig().getOtherString("1841d2f57187552622852532ad52fda3");
                        } else if (StringUtils.isEqual(param, ParamKeys.LINK_TYPE_SECONDARY)) {
                            url = MainThreadExecutor.getConfig().getOtherString("fcf2c62ec5ae1f44ccbf1ed43345b90c");
                        }
                        if (!TextUtils.isEmpty(url)) {
                            MainThreadExecutor.getActivityDelegate().openLink(url, param);
                        }
                    }
                    break;

                case "a32f11f3acec615d424ed35a82606cac": {
                    GoogleCmp googleCmp = (GoogleCmp) MainThreadExecutor.getManagerRegistry().getManager("jam_google_cmp");
                    if (googleCmp != null) {
                        // "request" is checked first, so a param containing both words requests
                        // consent and does not reset it. A param containing neither does nothing.
                        if (param.contains("request")) {
                            googleCmp.requestConsent(MainThreadExecutor.getActivityDelegate().getActivity(), 1, null);
                        } else if (param.contains("reset")) {
                            googleCmp.resetConsent();
                        }
                    }
                }
                break;
            }
            // Reached after every case that completes, including keys handled above, so the
            // delegate sees every key and can add behaviour of its own.
            if (JAMJniBase.getDelegate() != null) {
                JAMJniBase.getDelegate().customMethod(key, param);
            }
        } catch (JSONException ex) {
            JAMDebug.LogE("jam_common", "customMethod error:" + ex.getMessage());
        }
    }


    public static String customMethodByString(String key, String param) {
        try {
            JAMDebug.LogD("jam_common", "customMethodByString eventType:", key, ",param:", param);

            switch (key) {
                case "3bb01d5d91d13673eb3ac9b0424473fa":
                    // Returns the four-letter string "null", not a null reference.
                    return "null";
                case "b4cd61e60d6b500fb8695825f06c968d": {
                    // Expects {"permission": ...}, for example
                    // {"permission":"android.permission.CAMERA"}, which gives "true" or "false". A
                    // missing key throws, and the catch turns it into "0".
                    JSONObject json_check = new JSONObject(param);
                    return CheckPermission(json_check.getString("permission")) ? "true" : "false";
                }
                case "d445a129a17edd9ae73dfac60428e743":
                    return getVersion();
                case "81f3809e8f506bfe5a5455a2fe7b6252": {
                    // If the call returns null, toString throws, and the caller gets "0" through
                    // the catch.
                    return MainThreadExecutor.getEventTrack().invokeForResult(JAMEventTrackName.JAMLocalNotification, "6a8722cbe38ff09a535e3be265278830", param).toString();
                }
                case "72ed0f6c50e5a8061341a6f763d5f0e9":
                    return MainThreadExecutor.getConfig().getOtherString("41b3bb7145d6c26fea2a8fc9b433a19f");
                case "af3c6c095ff76aa97b64350745f5c590":
                    return MainThreadExecutor.getConfig().getOtherString("33e2d00a5549bbe46b662ae52a3b79d1");
                // Picks the URL the same way as the matching customMethod case, but returns it and
                // does not open it. The result is "" when the link type does not match or config
                // is absent.
                case "5504a57496e496e7a7c7e590fce1c749": {
                    String url = "";
                    if (MainThreadExecutor.getConfig() != null) {
                        if (StringUtils.isEqual(param, ParamKeys.LINK_TYPE_PRIMARY)) {
                            url = MainThreadExecutor.getConfig().getOtherString("1841d2f57187552622852532ad52fda3");
                        } else if (StringUtils.isEqual(param, ParamKeys.LINK_TYPE_SECONDARY)) {
                            url = MainThreadExecutor.getConfig().getOtherString("fcf2c62ec5ae1f44ccbf1ed43345b90c");
                        }
                    }
                    return url;
                }
                case "f2fb41113bd4b6a6fa4b1013d75054c6": {
                    // The enum constant is looked up by the key string itself. valueOf throws if
                    // no constant has that name, which the catch turns into "0". A null query
                    // result becomes "".
                    Object obj = MainThreadExecutor.getEventTrack().query(JAMEventTrackName.valueOf(key), param);
                    if (obj != null) {
                        return obj.toString();
                    } else {
                        return "";
                    }
                }
                case "08b21e5d42e6b24d4236a17f9dfbcaf0": {
                    int cid = DeviceLevelUtils.getDeviceLevel(MainThreadExecutor.getActivityDelegate().getActivity());
                    // The switch only logs. Values other than 0, 1 and 2 are returned unchanged
                    // without a log, and level 2, for example, comes back as "2".
                    switch (cid) {
                        case 0:   // 低端机
                            JAMDebug.LogD("jam_common", "JAMDeviceThemis JAMDeviceThemis.DEVICE_LEVEL_LOW");
                            break;
                        case 1:   // 中端机
                            JAMDebug.LogD("jam_common", "JAMDeviceThemis JAMDeviceThemis.DEVICE_LEVEL_MID");
                            break;
                        case 2:   // 高端机
                            JAMDebug.LogD("jam_common", "JAMDeviceThemis JAMDeviceThemis.DEVICE_LEVEL_HIGH");
                            break;
                    }
                    return String.valueOf(cid);
                }
                case "a32f11f3acec615d424ed35a82606cac": {
                    GoogleCmp googleCmp = (GoogleCmp) MainThreadExecutor.getManagerRegistry().getManager("jam_google_cmp");
                    // "Obtained" only when param is exactly "consentStatus", the manager exists
                    // and consent is held. Every other path, including an unknown param, gives
                    // "0".
                    if (googleCmp != null && StringUtils.isEqual(param, "consentStatus")) {
                        if (googleCmp.isConsentObtained()) {
                            return "Obtained";
                        } else {
                            return "0";
                        }
                    }
                    return "0";
                }

                default:
                    // Every key not handled above is answered by the delegate alone.
                    return JAMJniBase.getDelegate().customMethodByString(key, param);
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_common", e);
        }

        // Errors and real answers share this value, so callers cannot tell a failure from a device
        // level of 0 or consent not obtained.
        return "0";
    }

    /**
     * A delegate, when set, takes the whole call. Otherwise key names the track target and type
     * the method invoked on it, as in customMethodByString below.
     */
    public static void customMethod(final String key, final String type, final String param) {
        if (JAMJniBase.getDelegate() != null) {
            JAMJniBase.getDelegate().customMethod(key, type, param);
        } else {
            // valueOf throws IllegalArgumentException for a key that names no track target.
            // Nothing here catches it.
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.valueOf(key), type, param);
        }
    }

    public static String customMethodByString(String key, String type, String param) {
        // A set delegate replaces the track lookup entirely. Without one, a null result from the
        // target becomes "".
        if (JAMJniBase.getDelegate() != null) {
            return JAMJniBase.getDelegate().customMethodByString(key, type, param);
        }
        Object object = MainThreadExecutor.getEventTrack().invokeForResult(JAMEventTrackName.valueOf(key), type, param);
        if (object != null) {
            return object.toString();
        } else {
            return "";
        }
    }


    public static void UnitySendMessage(String objectName, String methodName, String message) {
        if (JAMJniBase.getDelegate() != null) {
            JAMJniBase.getDelegate().UnitySendMessage(objectName, methodName, message);
        }
    }

    public static void toPay(final int payInfoIndex, final int priceNum) {
        // Payment always starts first. The delegate, when set, is told afterwards with the same
        // index and price, so both run.
        MainThreadExecutor.getPayment().payByIndex(payInfoIndex, priceNum);
        if (JAMJniBase.getDelegate() != null) {
            JAMJniBase.getDelegate().toPay(payInfoIndex, priceNum);
        }
    }

    public static void toPay(final String key) {
        // Unlike the index overload, this one never notifies the delegate.
        MainThreadExecutor.getPayment().payByKey(key);
    }


    // 日志上报
    @Deprecated
    public static void onEventCount(final String id, final String param) throws JSONException {
        // The bundle is obtained here and recycled as the last step, after every consumer below
        // has been given it.
        JAMBundle bundle = JAMBundle.obtain();
        JSONObject jsonObject = null;
        boolean forward = false;
        boolean succeeded = false;
        // param must be non-null. An empty string skips parsing, so analytics and the delegate
        // still get the event with an empty bundle while jsonObject stays null.
        if (!param.isEmpty()) {
            jsonObject = new JSONObject(param);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Each value is read with getString and stored in the bundle as a string.
                String value = jsonObject.getString(key);

                // contains, not equality, so "true" and "isTrue" both set forward. The flag key is
                // kept out of the bundle but stays in jsonObject, which is what the forwarded call
                // receives.
                if (StringUtils.isEqual(key, ParamKeys.FORWARD_FLAG_KEY) && value.contains("true")) {
                    forward = true;
                } else {
                    bundle.putString(key, value);
                }
            }
        }
        if (MainThreadExecutor.getAnalytics() != null) {
            MainThreadExecutor.getAnalytics().logEventWithParams(id, bundle);
        }
        if (forward) {
            MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.ShuShuEvent, "394713def3707729484fe3316f5839b8", id, jsonObject);
        }
        // optString yields "" for a missing key, so "success_bool" wins when present and "success"
        // is only the fallback. Only a value equal to "true" counts; "True" or "1" leave succeeded
        // false.
        if (jsonObject != null) {
            String isSuccess = jsonObject.optString ("success_bool");
            if (isSuccess.isEmpty()) {
                isSuccess = jsonObject.optString("success");
            }
            succeeded = !isSuccess.isEmpty() && StringUtils.isEqual(isSuccess, "true");
        }
        if (id.equals(ParamKeys.SUCCESS_EVENT) && jsonObject != null && succeeded) {
            MainThreadExecutor.getSuccessHandler().onSuccess();
        }
        // A substring match: "level_start" and "bonus_level_3" both reach this target, with
        // jsonObject possibly null.
        if (id.contains("level_")) {
            MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.OppoTrackMgr, "394713def3707729484fe3316f5839b8", id, jsonObject);
        }
        if (JAMJniBase.getDelegate() != null) {
            JAMJniBase.getDelegate().onEventCount(id, bundle);
        }
        bundle.recycle();
    }

    public static void onEventUserProperty(String key, String value) {
        // The user property reaches analytics only when it exists, but the BytePlusEvent call
        // below runs every time.
        if (MainThreadExecutor.getAnalytics() != null) {
            MainThreadExecutor.getAnalytics().setUserProperty(key, value);
        }

        MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.BytePlusEvent, "d42f90ba33e6a66931dc23c450dfa43b", key, value);
    }

    public static void onTrack(final String id, final String param) throws JSONException {
        JAMBundle bundle = JAMBundle.obtain();
        JSONObject jsonObject = null;
        int type = 1;
        // An empty param keeps type 1 and a null jsonObject. Otherwise the type key must be
        // present as an integer, or JSONException reaches the caller before anything is sent.
        if (!param.isEmpty()) {
            jsonObject = new JSONObject(param);
            type = jsonObject.getInt(ParamKeys.TRACK_TYPE_KEY);
            // The type key is removed before copying, so it reaches no destination. For example,
            // {type: 5, coins: 10} sends only coins.
            jsonObject.remove(ParamKeys.TRACK_TYPE_KEY);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Values are copied with their JSON types, unlike onEventCount, which stores
                // strings.
                bundle.putObject(key, jsonObject.get(key));
            }
        }
        // Types 1 and 7 reach analytics. Type 7 also reaches ShuShu and CyreLio below.
        if (type == 1 || type == 7) {
            if (MainThreadExecutor.getAnalytics() != null) {
                MainThreadExecutor.getAnalytics().logEventWithParams(id, bundle);
            }

            // Unlike onEventCount, success here is read only from "success" through optBoolean.
            if (id.equals(ParamKeys.SUCCESS_EVENT) && jsonObject != null && jsonObject.optBoolean("success")) {
                MainThreadExecutor.getSuccessHandler().onSuccess();
            }
        }

        // Sent for every type, with the same bundle and object. A type 5 event, for example, goes
        // here, then to TalkingData and BytePlusEvent, and skips analytics.
        MainThreadExecutor.getEventTrack().invokeWithTriple(JAMEventTrackName.GameAnalytics, "73ba8b50fe6c7ba6825917d47e0fa106", id, bundle, jsonObject);
        if (id.contains("level_")) {
            MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.OppoTrackMgr, "394713def3707729484fe3316f5839b8", id, jsonObject);
        }

        // 2, 3 and 7 go to ShuShu and CyreLio, 5 goes to TalkingData and BytePlus, and 6 goes to
        // BytePlus only. Other values get no extra destination.
        switch (type) {
            case 2:
            case 3:
                MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.ShuShuEvent, "394713def3707729484fe3316f5839b8", id, jsonObject);
                MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.CyreLio, "394713def3707729484fe3316f5839b8", id, jsonObject);
                break;
            case 5:
                MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.TalkingData, "d42f90ba33e6a66931dc23c450dfa43b", id, bundle);
                MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.BytePlusEvent, "0ed04346020ce6960eac691c258a6115", id, jsonObject);
                break;
            case 6:
                MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.BytePlusEvent, "0ed04346020ce6960eac691c258a6115", id, jsonObject);
                break;
            case 7:
                MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.ShuShuEvent, "394713def3707729484fe3316f5839b8", id, jsonObject);
                MainThreadExecutor.getEventTrack().invokeWithPair(JAMEventTrackName.CyreLio, "394713def3707729484fe3316f5839b8", id, jsonObject);
                break;
            case 1:
            default:
                break;
        }

        // The delegate is called last, before the bundle is recycled. A JSONException thrown
        // earlier skips both.
        if (JAMJniBase.getDelegate() != null) {
            JAMJniBase.getDelegate().onEventCount(id, bundle);
        }
        bundle.recycle();
    }

    public static void onTrackTimer(final String value, final String param) throws JSONException {
        JSONObject jsonObject = null;
        String eventName = "";
        if (!param.isEmpty()) {
            jsonObject = new JSONObject(param);
            // The type must be present as an integer or this throws, but its value does not choose
            // the destination. Both targets below get every call.
            jsonObject.getInt(ParamKeys.TRACK_TYPE_KEY);
            jsonObject.remove(ParamKeys.TRACK_TYPE_KEY);
            // The event name must be present. Both keys are removed, so only the remaining fields
            // are forwarded. An empty param sends eventName "" and a null object.
            eventName = jsonObject.getString(ParamKeys.EVENT_NAME_KEY);
            jsonObject.remove(ParamKeys.EVENT_NAME_KEY);
        }
        MainThreadExecutor.getEventTrack().invokeWithTriple(JAMEventTrackName.CyreLio, "0d5bc3c61e3bcaa6becbcb30b415b24a", eventName, value, jsonObject);
        MainThreadExecutor.getEventTrack().invokeWithTriple(JAMEventTrackName.ShuShuEvent, "0d5bc3c61e3bcaa6becbcb30b415b24a", eventName, value, jsonObject);
    }

    // 用户属性
    public static void onUserProperty(final String type, final String param) throws JSONException {
        // Until remote config is ready, calls are dropped, not queued, and param is not even
        // parsed.
        if (!MainThreadExecutor.getRemoteConfig().isReady()) {
            return;
        }
        JSONObject jsonObject = null;
        if (!param.isEmpty()) {
            jsonObject = new JSONObject(param);
        }
        // Each property operation goes to ShuShu and CyreLio alike. An unrecognised type is
        // ignored silently.
        if (StringUtils.isEqual(type, "userSet")) {
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.ShuShuEvent, "3572cbb478677d779cfee20febe9c88f", jsonObject);
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.CyreLio, "3572cbb478677d779cfee20febe9c88f", jsonObject);
        } else if (StringUtils.isEqual(type, "userSetOnce")) {
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.ShuShuEvent, "7185dadf62f0064eb5e365dc923929ca", jsonObject);
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.CyreLio, "7185dadf62f0064eb5e365dc923929ca", jsonObject);
        } else if (StringUtils.isEqual(type, "userAdd")) {
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.ShuShuEvent, "db324681224168c485fe664628751254", jsonObject);
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.CyreLio, "db324681224168c485fe664628751254", jsonObject);
        } else if (StringUtils.isEqual(type, "userPublic")) {
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.ShuShuEvent, "a0d681a8011e3816f939a75edc9cebc2", jsonObject);
            MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.CyreLio, "a0d681a8011e3816f939a75edc9cebc2", jsonObject);
        }
    }

    // 展示广告
    public static void showAd(int type, String className) {
        JAMJniBase jamJniBase = JAMJniBase.getDelegate();
        // The delegate takes over only when it is set and its IsShowAdCustomize flag is true.
        // Otherwise the ad manager shows the ad.
        if (jamJniBase != null && JAMJniBase.getDelegate().IsShowAdCustomize) {
            JAMJniBase.getDelegate().showAD(type, className);
        } else {
            MainThreadExecutor.getAdManager().showAd(type, className);
        }
    }

    // 展示广告，指定x，y
    public static void showAd(int type, String className, int x, int y) {
        JAMJniBase jamJniBase = JAMJniBase.getDelegate();
        if (jamJniBase != null && JAMJniBase.getDelegate().IsShowAdCustomize) {
            JAMJniBase.getDelegate().showAD(type, className, x, y);
        } else {
            MainThreadExecutor.getAdManager().showAd(type, className, x, y);
        }
    }

    // 是否有广告
    public static boolean checkAd(int type, String className) {
        return MainThreadExecutor.getAdManager().checkAd(type, className);
    }

    public static void closeAd(int type) {
        MainThreadExecutor.getAdManager().closeAd(type);
    }

    public static void logException(Throwable exception) {
        // Uses the same target and method string as the customMethod case that wraps param in an
        // Exception, but keeps the caller's own Throwable and its stack trace.
        MainThreadExecutor.getEventTrack().invoke(JAMEventTrackName.JAMFBCrashlytics, "c7fa6a5ea6c83e908e2b4f6df8a312d4", exception);
    }

    public static void onLoadAd(int type, String placeId) {
        MainThreadExecutor.getAdManager().onLoadAd(type, placeId);
    }

    // 检查是否加载完成
    public static boolean CheckConfigAd(String placeId) {
        return MainThreadExecutor.getAdManager().checkConfigAd(placeId);
    }

    // 加载配置广告
    public static void OnLoadConfigAd(String placeId) {
        MainThreadExecutor.getAdManager().onLoadConfigAd(placeId);
    }

    // 展示配置广告
    public static void ShowConfigAd(String placeId) {
        MainThreadExecutor.getAdManager().showConfigAd(placeId);
    }

    // 关闭广告
    public static void CloseConfigAd(String placeId) {
        MainThreadExecutor.getAdManager().closeConfigAd(placeId);
    }

    //远程配置推送数据
    public static void onPushRemoteConfigData(String data) {
        MainThreadExecutor.getRemoteConfig().onPushData(data);
    }

    /**
     * 判断是否有权限
     */
    public static boolean CheckPermission(String permission) {
        // Checked against the current activity. customMethodByString returns this result as the
        // text "true" or "false".
        return MainThreadExecutor.getPermissionHelper().hasPermission(MainThreadExecutor.getActivityDelegate().getActivity(), permission);
    }
}
