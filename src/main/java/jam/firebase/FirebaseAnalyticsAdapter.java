/*
 * Forwards the app's analytics to Firebase Analytics and acts as the Firebase adapter, which the
 * rest of the program reaches through a lazily created singleton and the event bus. setupInstance
 * creates the instance, which registers itself, and then setup subscribes to FirebaseEvent, stores
 * the remote config callback, creates the analytics handle and replays pending consent popup
 * events. Bus events arrive at handleEvent, which maps each known action to logging an event,
 * logging an ad impression, or setting one user property or a bundle of them. All of these go
 * through the analytics handle, so anything sent before setup is dropped.
 */
package jam.firebase;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivel.ad.data.JAMAdInfo;
import com.talrivel.event.JAMEvent;
import com.talrivel.util.JAMBundle;
import com.talrivel.util.debug.JAMDebug;

import app.config.ParamKeys;

import callback.RemoteConfigCallback;

import core.MainThreadExecutor;

import track.JAMEventTrackName;
import event.TrackAdapter;

import util.DeviceUtils;
import util.LocalStore;
import util.StringUtils;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirebaseAnalyticsAdapter extends FirebaseConfigAdapter implements TrackAdapter {
    private static FirebaseAnalyticsAdapter instance = null;
    //Firebase 分析工具接口
    private FirebaseAnalytics analytics;

    public static void setupInstance(int defaultsXmlId, RemoteConfigCallback l){
        getInstance().setup(defaultsXmlId, l);
    }
    /**
     * Creates the instance on the first call and registers it under "jam_firebase" at that moment;
     * later calls return the same object.
     */
    public static FirebaseAnalyticsAdapter getInstance() {
        if (instance == null){
            instance = new FirebaseAnalyticsAdapter();
            MainThreadExecutor.getAdapterRegistry().addAdapters("jam_firebase", instance);
        }
        return instance;
    }

    /**
     * Initialises the default Firebase app only when the application has none, so repeated calls
     * never create a second app.
     */
    private void ensureFirebaseInitialized() {
        List<FirebaseApp> list = FirebaseApp.getApps(MainThreadExecutor.getActivityDelegate().getApplication());
        if (list.isEmpty())
            FirebaseApp.initializeApp(MainThreadExecutor.getActivityDelegate().getApplication());
    }

    /**
     * Until analytics is assigned here, every log and property call is dropped. Remote config is
     * initialised only when defaultsXmlId is nonzero; otherwise the getters use their fallbacks.
     */
    protected void setup(int defaultsXmlId, RemoteConfigCallback l){
        // Once subscribed, bus events routed to FirebaseEvent reach handleEvent even while
        // analytics is still null; in that case they are dropped.
        MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.FirebaseEvent, this);
        listener = l;
        //android之间的线程切换
        MainThreadExecutor.getThreadSwitcher().runOnUiThread(()->ensureFirebaseInitialized());

        // A zero from project config means the value is unset, so the fetch interval falls back to
        // 60 seconds; it must be stored before initRemoteConfig reads it below.
        int configInterval = MainThreadExecutor.getProjectConfig().getOtherInteger("41ef6967f308bc579182b9d043d71a49");
        if(configInterval == 0) configInterval = 60;
        fetchInterval = configInterval;
        // 获取FirebaseAnalytics对象 ;
        analytics = FirebaseAnalytics.getInstance(MainThreadExecutor.getActivityDelegate().getApplication());
        // The channel and the personalised ads flag are set as user properties on every setup, and
        // collection is switched on explicitly.
        analytics.setUserProperty("Channel", DeviceUtils.getChannel());
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setUserProperty("allow_personalized_ads", "true");
        if(defaultsXmlId != 0) {
            initRemoteConfig(defaultsXmlId);
        }
        // The CMP replay comes last, so its events are logged with analytics already assigned.
        initialized = true;
        logCmpPopEvents();
    }

    public FirebaseAnalyticsAdapter() {
        logVersionName("jam_firebase", "com.talrivel.firebase.core.BuildConfig");
    }

    /**
     * The event and its parameters are written to the log only when logcat data output is on, and
     * are sent to Firebase only when analytics exists; params may be null, as it is for
     * logEventName.
     */
    private void logEventInternal(String eventName, Bundle params){
        if (JAMDebug.IsLogcatData()) {
            if (params != null) {
                JAMDebug.LogD("jam_firebase", "logEvent 1 eventName=", eventName, "; params=", JAMDebug.LogStr(params));
            } else {
                JAMDebug.LogD("jam_firebase", "logEvent 2 eventName=", eventName);
            }
        }

        if(analytics != null) {
            analytics.logEvent(eventName, params);
        }
    }

    public void logEvent(String eventName, Bundle params) {
        logEventInternal(eventName, params);
    }

    @Override
    public void logEventName(String eventName) {
        //上报事件
        logEventInternal(eventName, null);
    }
    @Override
    public void logEventWithParams(String eventName, JAMBundle params) {
        // Sends a copy of the JAMBundle's contents, so params must not be null here.
        logEventInternal(eventName, params.copyBundle());
    }
    /**
     * Copies each key of the bundle into a user property using the value's toString and skips null
     * values. An exception is logged and ends the loop, and the keys set before it stay in place.
     */
    private void setUserProperties(Bundle bundle){
        try{
            if(bundle != null && analytics != null){
                Set<String> set = bundle.keySet();
                for (String key : set) {
                    Object value = bundle.get(key);
                    if (value != null) {
                        analytics.setUserProperty(key, value.toString());
                    }
                }
            }
        }catch(Exception e){
            JAMDebug.LogE("jam_cyrelio", e);
        }
    }

    @Override
    public void updateConsentMode() {
        if (analytics == null) {
            return;
        }
        // The IAB TCF purpose consent string holds one '0' or '1' per purpose, with position 0
        // standing for purpose 1. When the string is empty or missing, the method returns before
        // setConsent, so the earlier consent state stays unchanged.
        String purposeConsents = LocalStore.getDefaultString("IABTCF_PurposeConsents");
        JAMDebug.LogD("jam_firebase", "purposeConsents=", purposeConsents);
        if (StringUtils.isEmpty(purposeConsents))
            return;
        // Each flag needs all of its positions to be '1' and the string to be long enough to hold
        // them, so a short string denies the flags it cannot cover. For "1000001000", ad storage
        // and ad user data (positions 0 and 6) are granted, while ad personalisation (2, 3) and
        // analytics storage (6, 8, 9) are denied.
        boolean adStorage = String.valueOf(purposeConsents.charAt(0)).equals("1");
        boolean adUserData = false;
        if (purposeConsents.length() > 6 && purposeConsents.charAt(0) == '1' && purposeConsents.charAt(6) == '1') {
            adUserData = true;
        }
        boolean adPersonalization = false;
        if (purposeConsents.length() > 3 && purposeConsents.charAt(2) == '1' && purposeConsents.charAt(3) == '1') {
            adPersonalization = true;
        }
        boolean analyticsStorage = false;
        if (purposeConsents.length() > 9 && purposeConsents.charAt(6) == '1' && purposeConsents.charAt(8) == '1' && purposeConsents.charAt(9) == '1') {
            analyticsStorage = true;
        }
        JAMDebug.LogD("jam_firebase", "adStorage=", JAMDebug.LogStr(adStorage), "\uff0cadUserData=", JAMDebug.LogStr(adUserData), ",adPersonalization=", JAMDebug.LogStr(adPersonalization), ",analyticsStorage=", JAMDebug.LogStr(analyticsStorage));
        // All four consent types are sent together in one setConsent call, each as GRANTED or
        // DENIED.
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> params = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        params.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, analyticsStorage ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        params.put(FirebaseAnalytics.ConsentType.AD_STORAGE, adStorage ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        params.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, adUserData ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        params.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, adPersonalization ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        analytics.setConsent(params);
    }

    @Override
    public Object getEventResult(JAMEvent event) {
        return null;
    }

    @Override
    public void setUserProperty(String userPropertyName, String userPropertyValue) {
        if (analytics != null) {
            analytics.setUserProperty(userPropertyName, userPropertyValue);
        }
    }

    @Override
    public void logAdImpression(JAMAdInfo adInfo) {
        // The same bundle serves both events below: the revenue as value in USD, plus whichever ad
        // fields are not empty.
        Bundle params = new Bundle();
        double value = adInfo.mRevenue;
        params.putDouble("value", value);
        params.putString("currency", "USD");

        params.putString("ad_platform", adInfo.mAdPlatform);

        if (!StringUtils.isEmpty(adInfo.adSourceName)) {
            params.putString("ad_source", adInfo.adSourceName);
        }

        if (!StringUtils.isEmpty(adInfo.mNetWorkId)) {
            params.putString("adNetwork", adInfo.mNetWorkId);
        }

        if (!StringUtils.isEmpty(adInfo.mFormat)) {
            params.putString("ad_format", adInfo.mFormat);
        }

        if (!StringUtils.isEmpty(adInfo.adUnitId)) {
            params.putString("ad_unit_name", adInfo.adUnitId);
        }

        // Impressions from the "admob" platform skip ad_impression, but the event named by
        // ParamKeys.adRevenueEvent is logged for every platform.
        if (!adInfo.mAdPlatform.equals("admob")) {
            logEventInternal("ad_impression", params);
        }
        logEventInternal(ParamKeys.adRevenueEvent, params);

        // Without the revenue manager, revenue is summed in LocalStore as a float and reported
        // once the sum reaches 0.01. With 0.003 stored, an impression of 0.004 saves 0.007; a
        // further 0.004 makes 0.011, which is logged as the threshold event, and the store is
        // reset to 0.
        if (!MainThreadExecutor.getRevenueManager().isEnabled()) {
            float accumulated = (float) (value + LocalStore.getFloat(ParamKeys.adRevenueAccumulatedKey));
            if (accumulated >= 0.01) {
                // Log once the accumulated revenue reaches 0.01
                Bundle newParams = new Bundle();
                newParams.putDouble("value", accumulated);
                newParams.putString("currency", "USD");
                logEventInternal(ParamKeys.adRevenueThresholdEvent, newParams);

                // Reset accumulator
                LocalStore.putFloat(ParamKeys.adRevenueAccumulatedKey, 0);
            } else {
                // Accumulate ad revenue payload
                LocalStore.putFloat(ParamKeys.adRevenueAccumulatedKey, accumulated);
            }
        } else {
            // With the revenue manager enabled, the value goes to the revenue tracker instead, and
            // no threshold event is logged here.
            MainThreadExecutor.getRevenueTracker().addRevenue(ParamKeys.adRevenueKey, value);
        }
    }

    @Override
    public void logCmpPopEvents() {
        // Runs only when an adapter is registered as "jam_google_cmp". Each stored popup result is
        // logged once and then cleared to an empty string, so a later call does not repeat it;
        // both events carry the same stored source.
        if (MainThreadExecutor.getAdapterRegistry().getAdapter("jam_google_cmp") != null) {
            String source = LocalStore.getString("cmp_pop_source");
            String status = LocalStore.getString("cmp_pop_status");
            String show = LocalStore.getString("cmp_pop_show");
            if (!StringUtils.isEmpty(show)) {
                Bundle params = new Bundle();
                params.putString("result", show);
                params.putString("source", source);
                logEventInternal("cmp_pop_show", params);
                LocalStore.putString("cmp_pop_show", "");
            }
            if (!StringUtils.isEmpty(status)) {
                Bundle params = new Bundle();
                params.putString("action", status);
                params.putString("source", source);
                logEventInternal("cmp_pop_status", params);
                LocalStore.putString("cmp_pop_status", "");
            }
        }
    }

    @Override
    public void handleEvent(JAMEvent event) {
        if (event==null) return;
        // Actions are matched as opaque strings, and an unmatched action is ignored. Each action
        // reads its own argument positions from the event, as shown below.
        switch (event.mEventAction) {
            case "d42f90ba33e6a66931dc23c450dfa43b":{
                String key = event.getString(0);
                JAMBundle data = (JAMBundle) event.getObject(1);
                // A missing bundle is allowed here; the event is then logged with its name alone.
                logEvent(key, data != null ? data.copyBundle() : null);
                break;
            }
            case "b90f7234344c6c8f000f1ad8c8e80cec": {
                JAMAdInfo adInfo = (JAMAdInfo) event.getObject(0);
                logAdImpression(adInfo);
                break;
            }
            case "4702356d4ee5ba954babbd12c41f598e":{
                String key = event.getString(0);
                String value = event.getString(1);
                setUserProperty(key, value);
                break;
            }
            case "7b0478823fd3c2b9ad899ec264f5ec01":{
                JAMBundle params = (JAMBundle)event.getObject(0);
                setUserProperties(params.getBundle());
                break;
            }
            default: {
            }
        }
    }
}
