/*
 * Connects the app's event bus to the DataTower analytics SDK. getInstance lazily creates one
 * shared instance, registers it as an adapter and turns CyreLio on; Init then runs init, which
 * subscribes to the CyreLio event channel, reads the app id, server-id map and platform from the
 * config manager, and starts the SDK. onEvent routes each incoming event by its action string to
 * the tracking, user-property and timer methods, which hand off to DataTowerSdk, TimerTracker or
 * TrackApi. Common properties and user-set values live in instance JSON objects that grow across
 * calls, and most paths log exceptions instead of throwing them.
 */
package app.cyrelio;

import android.os.Bundle;

import analytics.DataTowerInit;
import analytics.DataTowerSdk;
import analytics.TimerTracker;

import com.talrivel.event.JAMEvent;
import com.talrivel.util.JAMBundle;
import com.talrivel.util.debug.JAMDebug;

import common.InitParams;

import util.DeviceUtils;
import util.StringUtils;

import core.MainThreadExecutor;

import java.util.Iterator;
import java.util.Map;

import event.EventListener;
import track.JAMEventTrackName;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.BasePlugin;

import tracking.TrackApi;

/**
 * Implementation of CyreLio analytics interface
 */
public class CyreLioPlugin extends BasePlugin implements EventListener {
    /**
     * Set only when init finds a non-empty configured value; otherwise it stays empty and the SDK
     * is started with it as it is.
     */
    private String appId = "";
    /**
     * The dynamic common-properties supplier returns this same object on each call, so keys added
     * later through setCommonProperty show up in what it returns without registering again.
     */
    private final JSONObject commonProperties = new JSONObject();
    /**
     * Created by the first getInstance call, which also registers it as an adapter and turns
     * CyreLio on in the SDK settings.
     */
    private static CyreLioPlugin instance = null;
    /**
     * Collects user-set values across calls and is never cleared, so each flush sends every key
     * put so far, not only the new ones.
     */
    private final JSONObject userSetData = new JSONObject();
    /**
     * Created on first use by userSetOnceBundle and, like userSetData, keeps earlier keys, so each
     * later call sends them again.
     */
    JSONObject userSetOnceData;

    public CyreLioPlugin() {
        logVersionName("jam_cyrelio", "com.talrivel.cyrelio.BuildConfig");
    }
    /**
     * getInstance runs first so the instance is registered and enabled before init; init is passed
     * null and does not read its parameter.
     */
    public static void Init(){
        CyreLioPlugin.getInstance().init(null);
    }
    /**
     * Puts each entry without flushing and then flushes once, so one bundle leads to a single
     * userSet call; a null bundle sends nothing.
     */
    private void userSetBundle(Bundle bundle) {
        try {
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    putUserSet(key, value, false);
                }
                flushUserSet();
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    /**
     * A null json is ignored, and SDK exceptions are logged rather than passed on.
     */
    private void userSet(JSONObject json) {
        if (json != null) {
            try {
                JAMDebug.LogD("jam_cyrelio", "userSet:", JAMDebug.LogStr(json));
                DataTowerSdk.userSet(json);
            } catch (Exception e) {
                JAMDebug.LogE("jam_cyrelio", e);
            }
        }
    }

    /**
     * Only the first call registers the instance with the adapter manager and enables CyreLio in
     * the settings; later calls just return the stored object.
     */
    public static CyreLioPlugin getInstance() {
        if (instance == null) {
            instance = new CyreLioPlugin();
            MainThreadExecutor.getAdapterManager().addAdapters("jam_cyrelio", instance);
            MainThreadExecutor.getSdkSettings().setCyreLioEnabled(true);
        }
        return instance;
    }

    /**
     * Runs from the getCyreLioId callback started in init, so the id can arrive after init
     * returns.
     */
    private void setCyreLioId(String cyreLioId) {
        JAMDebug.LogD("jam_cyrelio", "cyreLioId=", cyreLioId);
        DeviceUtils.setCyreLioId(cyreLioId);
    }

    /**
     * Read by the supplier that registerCommonProperties hands to the SDK.
     */
    private JSONObject getCommonProperties() {
        return commonProperties;
    }

    /**
     * Each key goes through setCommonProperty, so existing keys are overwritten: {"level":3} added
     * to {"level":2,"vip":true} gives {"level":3,"vip":true}. A null argument throws inside the
     * try and is only logged.
     */
    public void addCommonProperties(JSONObject jsonObject) {
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                setCommonProperty(key, value);
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    /**
     * Track an event with the given event name.
     *
     * @param eventName is the event name.
     */
    public void track(String eventName) {
        JAMDebug.LogD("jam_cyrelio", "track:", eventName);
        DataTowerSdk.track(eventName);
    }

    /**
     * Track an event with the given event name and Bundle properties.
     *
     * @param eventName  is the event name.
     * @param properties Bundle object containing event properties to be sent to track
     */
    public void trackWithBundle(String eventName, Bundle properties) {
        // A null or empty bundle leaves jsonObject null, so trackWithParams takes its plain-track
        // branch instead of sending an empty property object.
        try {
            JSONObject jsonObject = null;
            if (properties != null && !properties.isEmpty()) {
                jsonObject = new JSONObject();
                for (String key : properties.keySet()) {
                    Object value = properties.get(key);
                    jsonObject.put(key, value);
                }
            }
            trackWithParams(eventName, jsonObject);
        } catch (JSONException e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    /**
     * Track an event with timer end.
     *
     * @param eventName  is the event name;
     * @param properties jsonObject containing event properties to be sent to track end
     */
    public void trackTimerEnd(String eventName, JSONObject properties) {
        TimerTracker.trackTimerEnd(eventName, properties);
    }

    /**
     * Track an event with timer pause.
     */
    public void trackTimerPause(String eventName) {
        TimerTracker.trackTimerPause(eventName);
    }

    /**
     * Track an event with timer resume.
     */
    public void trackTimerResume(String eventName) {
        TimerTracker.trackTimerResume(eventName);
    }

    /**
     * Track an event with timer start.
     */
    public void trackTimerStart(String eventName) {
        TimerTracker.trackTimerStart(eventName);
    }

    /**
     * Add to properties of current user
     *
     * @param bundle Bundle object containing properties to be sent to user
     */
    public void userAddBundle(Bundle bundle) {
        // The object is built even for a null bundle, but userAdd is called only when the bundle
        // is non-null.
        JSONObject jsonObject = new JSONObject();
        try {
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    jsonObject.put(key, value);
                }
                userAdd(jsonObject);
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    /**
     * Add to properties of current user
     *
     * @param jsonObject JSONObject object containing properties to be sent to user
     */
    public void userAdd(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JAMDebug.LogD("jam_cyrelio", "userAdd:", JAMDebug.LogStr(jsonObject));
                DataTowerSdk.userAdd(jsonObject);
            } catch (Exception e) {
                JAMDebug.LogE("jam_cyrelio", e);
            }
        }
    }

    /**
     * Sends the whole accumulated userSetData, including keys that earlier flushes already sent.
     */
    public void flushUserSet() {
        userSet(userSetData);
    }

    /**
     * Pass flush as false to batch several puts and send them with one later flushUserSet call;
     * with true, every put sends the full object at once.
     */
    public void putUserSet(String key, Object val, boolean flush) {
        try {
            userSetData.put(key, val);
            if (flush) {
                flushUserSet();
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    public void userSetOnceBundle(JAMBundle bundle) {
        try {

            // Created here and nowhere else, so userSetOnceData stays null until this method runs.
            if (userSetOnceData == null) {
                userSetOnceData = new JSONObject();
            }

            if (bundle != null) {
                for (String key : bundle.getBundle().keySet()) {
                    Object value = bundle.getBundle().get(key);
                    userSetOnceData.put(key, value);
                }
                userSetOnce(userSetOnceData);
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    /**
     * Set properties once for current user
     *
     * @param jsonObject JSONObject object containing properties to be sent to user
     */
    public void userSetOnce(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JAMDebug.LogD("jam_cyrelio", "userSetOnce:", JAMDebug.LogStr(jsonObject));
                DataTowerSdk.userSetOnce(jsonObject);
            } catch (Exception e) {
                JAMDebug.LogE("jam_cyrelio", e);
            }
        }
    }

    /**
     * Properties are passed on only when mapObj is a Map; any other value, including null, sends
     * the event with null properties.
     */
    @Override
    public void trackCustomEvent(String eventCategory, String eventName, double value, String timeStamp, Object mapObj) {
        try {
            Map<String, String> customEventProperties=null;
            if (mapObj instanceof Map) {
                customEventProperties = (Map) mapObj;
            }
            TrackApi.trackEvent(eventCategory,eventName, value, timeStamp, customEventProperties);
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    @Override
    public void trackWithParams(String eventName, JSONObject params) {
        // A null params object is tracked as a bare event, which is how trackWithBundle reports an
        // empty bundle.
        if (params == null) {
            JAMDebug.LogD("jam_cyrelio", "track:", eventName);
            DataTowerSdk.track(eventName);
        } else {
            JAMDebug.LogD("jam_cyrelio", "track:", eventName, ", params:", JAMDebug.LogStr(params));
            DataTowerSdk.trackWithProperties(eventName, params);
        }
    }

    protected void init(final InitParams params) {
        // The subscription sits outside the try, so events are still delivered here even if
        // reading the config or starting the SDK throws.
        MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.CyreLio, this);

        try {
            // A missing app id is only logged, and init goes on with appId left empty.
            String configuredAppId = MainThreadExecutor.getConfigManager().getOtherString("6b5e2dc57ec686f6627d3e81d63a511c");
            if (!StringUtils.isEmpty(configuredAppId)) {
                appId = configuredAppId;
            } else {
                JAMDebug.LogE("jam_cyrelio", "cyrelio app id is null");
            }

            String cyrelioInitJson = MainThreadExecutor.getConfigManager().getOtherString("8e821a0d095a1ba630d40fd200c33929");
            // Either parse can throw on malformed text, which jumps to the catch and skips
            // starting the SDK and registering common properties.
            com.alibaba.fastjson2.JSONObject initJsonObject = null;
            if (!StringUtils.isEmpty(cyrelioInitJson)) {
                initJsonObject = com.alibaba.fastjson2.JSON.parseObject(cyrelioInitJson);
            }
            String cyreLioServeridJson = MainThreadExecutor.getConfigManager().getOtherString("1e8bfd6a27a603c0f38ab63408de3efc");
            com.alibaba.fastjson2.JSONObject serveridJsonObject = null;
            if (!StringUtils.isEmpty(cyreLioServeridJson)) {
                serveridJsonObject = com.alibaba.fastjson2.JSON.parseObject(cyreLioServeridJson);
            }
            String appServerId = "";
            String channel = null;
            if (initJsonObject != null) {

                channel = initJsonObject.getString("");
            }
            // The server id is looked up by channel, which falls back to "Default" when no channel
            // was found: with no channel and a server-id map {"Default":"s1"}, appServerId becomes
            // "s1". Without a server-id config it stays empty.
            if (serveridJsonObject != null) {
                if (channel == null) {
                    channel = "Default";
                }
                appServerId = serveridJsonObject.getString(channel);
            }
            String platformId = MainThreadExecutor.getConfigManager().getOtherString("83e2821075d8ce125067e8cda4749fac");
            // A blank or missing platform id falls back to "gp".
            if (StringUtils.isBlank(platformId)) {
                platformId = "gp";
            }
            // Debug mode follows the logcat flag of the app's debug helper.
            boolean isDebug = JAMDebug.IsLogcatData();
            int mode = 3;
            // Started with the Application, before any activity exists.
            DataTowerInit.initSdk(MainThreadExecutor.getActivityDelegate().getApplication(), appId, appServerId, platformId, isDebug, mode, false);
            DataTowerSdk.getCyreLioId(cyreLioId -> setCyreLioId(cyreLioId));
            // Registered after initSdk, so the supplier is handed to an SDK that has already been
            // started.
            registerCommonProperties();
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    /**
     * Registers a supplier rather than a copy, so later setCommonProperty calls need no second
     * registration.
     */
    public void registerCommonProperties() {
        try {
            DataTowerSdk.setDynamicCommonProperties(() -> getCommonProperties());
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    @Override
    public void onEvent(JAMEvent event) {
        // Null events are ignored. A wrong argument type or a missing bundle throws a
        // ClassCastException or NullPointerException, which the catch below logs, so one bad event
        // doesn't stop later ones.
        if (event != null) {
            try {
                switch (event.mEventAction) {
                    case "6b392deb38e3ae2ebd8f356c333797b4":
                        track(event.getString(0));
                        break;
                    case "a7632c80b3c984356796bbdc6b900911":
                        // Index 0 holds the event name and index 1 the bundle; a null JAMBundle
                        // throws at getBundle and ends up in the catch.
                        JAMBundle bundle = (JAMBundle) event.getObject(1);
                        trackWithBundle(event.getString(0), bundle.getBundle());
                        break;
                    case "394713def3707729484fe3316f5839b8":
                        JSONObject params = (JSONObject) event.getObject(1);
                        trackWithParams(event.getString(0), params);
                        break;
                    case "a0d681a8011e3816f939a75edc9cebc2":
                        addCommonProperties((JSONObject) event.getObject(0));
                        break;
                    case "7b0478823fd3c2b9ad899ec264f5ec01":
                        userSetBundle(((JAMBundle) event.getObject(0)).getBundle());
                        break;
                    case "3572cbb478677d779cfee20febe9c88f":
                        userSet((JSONObject) event.getObject(0));
                        break;
                    case "3d5562bf8376c3a71bf7da0d8597ffb5":
                        userSetOnceBundle((JAMBundle) event.getObject(0));
                        break;
                    case "7185dadf62f0064eb5e365dc923929ca":
                        userSetOnce((JSONObject) event.getObject(0));
                        break;
                    case "97bcce35a92eed86ceedeba6f9393437":
                        userAddBundle(((JAMBundle) event.getObject(0)).getBundle());
                        break;
                    case "db324681224168c485fe664628751254":
                        userAdd((JSONObject) event.getObject(0));
                        break;
                    case "0d5bc3c61e3bcaa6becbcb30b415b24a":
                        // Index 0 is the event name and index 1 the timer operation. Unrecognized
                        // operations do nothing, and ext is used only by trackTimerEnd.
                        String operation = event.getString(1);
                        String eventName = event.getString(0);
                        JSONObject ext = (JSONObject) event.getObject(2);

                        // A null operation makes the string switch throw a NullPointerException,
                        // which the outer catch logs.
                        switch (operation) {
                            case "trackTimerStart":
                                trackTimerStart(eventName);
                                break;
                            case "trackTimerPause":
                                trackTimerPause(eventName);
                                break;
                            case "trackTimerResume":
                                trackTimerResume(eventName);
                                break;
                            case "trackTimerEnd":
                                trackTimerEnd(eventName, ext);
                                break;
                        }
                        break;
                    // Any other action is tracked as a plain event named by argument 0.
                    default:
                        track(event.getString(0));
                        break;
                }
            } catch (Exception e) {
                JAMDebug.LogE("jam_cyrelio", e);
            }
        }
    }

    /**
     * The org.json put overwrites an existing key, and a null value removes the key. The whole map
     * is logged after each change.
     */
    public void setCommonProperty(String key, Object value) {
        try {
            commonProperties.put(key, value);
            JAMDebug.LogD("jam_cyrelio", " L ", JAMDebug.LogStr(commonProperties));
        } catch (Exception e) {
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }
}
