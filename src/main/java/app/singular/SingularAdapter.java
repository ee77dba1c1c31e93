/*
 * Connects the app's attribution layer to the Singular SDK. trackStart creates the one shared
 * adapter, registers it with the adapter manager, stores the start and attribution callbacks and
 * initializes Singular. Startup, deep link resolution and attribution results each try to move a
 * locally stored conversion status and send tracking events. Ad revenue arrives through
 * onTrackEvent and is scaled or filtered by a remote config that is parsed once and cached in
 * sdkConfigJson, then goes to Singular.adRevenue. Plain events, JSON events and purchases pass
 * straight through to Singular.
 */
package app.singular;

import com.talrivel.ad.data.JAMAdRevenueData;
import com.talrivel.model.JAMDeepLinkData;
import com.talrivel.singular.JAMSingularData;
import com.talrivel.util.JAMBundle;
import com.talrivel.util.debug.JAMDebug;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularLinkHandler;
import com.singular.sdk.SingularLinkParams;

import callback.ObjectCallback;

import util.DeviceUtils;
import util.LocalStore;
import util.StringUtils;

import app.config.ParamKeys;

import core.MainThreadExecutor;

import java.util.Map;
import java.util.Objects;

import track.JAMEventTrackName;

import org.json.JSONObject;

import attribution.AttributionTracker;

import tracking.TrackEvent;

public class SingularAdapter extends AttributionTracker {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static SingularAdapter instance = null;
    /**
     * Receives deep link results; a non-null value also turns on Singular link handling in
     * startSdk.
     */
    private ObjectCallback startCallback;
    /**
     * Receives the raw attribution map, but only when that map contains a network entry.
     */
    private ObjectCallback attributionCallback;
    /**
     * Revenue config parsed from remote config on first use; it stays null, and parsing is retried
     * on the next call, while the config string is empty.
     */
    com.alibaba.fastjson2.JSONObject sdkConfigJson;

    public static void trackStart(String dtId, ObjectCallback startCallback, ObjectCallback attributionCallback) {
        getInstance().startSdk(dtId, startCallback, attributionCallback);
    }

    /**
     * Registration with the adapter manager under "jam_singular" happens only on the call that
     * creates the instance.
     */
    protected static SingularAdapter getInstance() {
        if (instance == null) {
            instance = new SingularAdapter();
            MainThreadExecutor.getAdapterManager().addAdapters("jam_singular", instance);
        }
        return instance;
    }

    public SingularAdapter() {
        logVersionName("jam_singular", "com.talrivel.singular.BuildConfig");
    }

    // Scales the revenue by the configured factor, or drops it when its eCPM is not above the configured floor
    private double applyRevenueMultiplier(double revenue) {
        if (sdkConfigJson == null && MainThreadExecutor.getRemoteConfig() != null) {
            String revenueConfig = MainThreadExecutor.getRemoteConfig().getString(ParamKeys.configValue8);
            if (!revenueConfig.isEmpty()) {
                sdkConfigJson = com.alibaba.fastjson2.JSON.parseObject(revenueConfig);
            }
        }
        if (sdkConfigJson != null) {
            double scale = 0;
            double ecpmValue = 0;
            if (sdkConfigJson.containsKey(ParamKeys.configValue34)) {
                scale = sdkConfigJson.getDoubleValue(ParamKeys.configValue34);
            }
            if (sdkConfigJson.containsKey(ParamKeys.configValue35)) {
                ecpmValue = sdkConfigJson.getDoubleValue(ParamKeys.configValue35);
            }
            // A positive scale takes priority over the floor: with scale 1.5, a revenue of 0.002
            // becomes 0.003 and the floor is not checked.
            if (scale > 0) {
                revenue *= scale;
            } else if (ecpmValue > 0) {
                // Revenue times 1000 is compared with the floor: with floor 5, a revenue of 0.004
                // gives 4, which is not above 5, so revenue becomes 0 and reportAdRevenue drops
                // it.
                if (!(revenue * 1000L > ecpmValue)) {
                    revenue = 0;
                }
            }
        }
        return revenue;
    }

    private void onAttribution(Map attributionData) {
        JAMDebug.LogD("jam_singular", "Attribution=", JAMDebug.LogStr(attributionData));
        // Without a network entry, nothing is reported and attributionCallback is not called.
        if (attributionData.containsKey("network")) {
            final String network = attributionData.get("network").toString();
            // Any non-empty network other than Organic counts as a conversion; C only takes effect
            // while the stored status is unset or A.
            if (!StringUtils.isEmpty(network) && !network.equals("Organic")) {
                reportConversion("C");
            }
            String networkKey = ParamKeys.configValue39;
            JAMBundle bundle = JAMBundle.obtainWithString(networkKey, network);
            MainThreadExecutor.getEventReporter().report(JAMEventTrackName.CyreLio, "3d5562bf8376c3a71bf7da0d8597ffb5", bundle);
            MainThreadExecutor.getEventReporter().report(JAMEventTrackName.ShuShuEvent, "3d5562bf8376c3a71bf7da0d8597ffb5", bundle);
            // The bundle is recycled after both reports, so it must not be used past this line.
            bundle.recycle();
            if (attributionCallback != null) {
                attributionCallback.onResult(attributionData);
            }
            // The network is also saved as a user property under the same key used in the event
            // bundle.
            MainThreadExecutor.getUserProperties().setUserProperty(networkKey, network);
        }
    }

    // Stores the conversion status; an unset status is always written, status A only moves on to B or C
    private void reportConversion(String conversionStatus) {
        String key = ParamKeys.configValue38;
        String localStatus = LocalStore.getString(key);
        // Example: stored A plus C writes C; stored B plus C writes nothing, so once B or C is
        // stored it never changes.
        if (StringUtils.isEmpty(localStatus)
                || (localStatus.equals("A")
                && (conversionStatus.equals("B") || conversionStatus.equals("C")))
        ) {
            JAMBundle bundle = JAMBundle.obtainWithString(key, conversionStatus);
            MainThreadExecutor.getEventReporter().report(JAMEventTrackName.FirebaseEvent, "7b0478823fd3c2b9ad899ec264f5ec01", bundle);
            MainThreadExecutor.getEventReporter().report(JAMEventTrackName.CyreLio, "7b0478823fd3c2b9ad899ec264f5ec01", bundle);
            MainThreadExecutor.getEventReporter().report(JAMEventTrackName.ShuShuEvent, "7b0478823fd3c2b9ad899ec264f5ec01", bundle);
            bundle.recycle();
            // The status is saved after the three reports, so each accepted status change is
            // reported once.
            LocalStore.putString(key, conversionStatus);
        }
    }

    @Override
    public void trackEvent(String eventName) {
        Singular.event(eventName);
    }

    @Override
    public void trackJsonEvent(String eventName, JSONObject eventValue) {
        Singular.eventJSON(eventName, eventValue);
    }

    @Override
    public void onTrackEvent(TrackEvent event) {
        if (event == null) return;

        // Only events of type AdRevenue are handled; the cast relies on such events being
        // JAMAdRevenueData.
        if (Objects.equals(event.eventType, "AdRevenue")) {
            JAMAdRevenueData data = (JAMAdRevenueData) event;
            reportAdRevenue(data);
        }
    }

    @Override
    public void trackRevenue(String currency, double amount, Object purchaseData) {
        JAMDebug.LogD("jam_singular", "currency=", currency, "amount=", JAMDebug.LogStr(amount));
        Singular.revenue(currency, amount, purchaseData);
    }

    public void reportAdRevenue(JAMAdRevenueData adRevenueData) {
        // Revenue at or below zero after the config rule is not sent, including revenue zeroed by
        // the floor.
        double rev = applyRevenueMultiplier(adRevenueData.revenue);
        if (rev <= 0) {
            JAMDebug.LogD("jam_singular", "not report");
            return;
        }
        JAMSingularData data = JAMSingularData.Create();
        data.setSingularAdData(adRevenueData.adPlatform, adRevenueData.currency, rev);
        // Optional fields are attached only when non-empty; missing ones are simply left off the
        // Singular record.
        if (!StringUtils.isEmpty(adRevenueData.adUnitId)) {
            data.withAdUnitId(adRevenueData.adUnitId);
        }
        if (!StringUtils.isEmpty(adRevenueData.adGroupId)) {
            data.withAdGroupId(adRevenueData.adGroupId);
        }
        if (!StringUtils.isEmpty(adRevenueData.networkName)) {
            data.withNetworkName(adRevenueData.networkName);
        }
        if (!StringUtils.isEmpty(adRevenueData.adType)) {
            data.withAdType(adRevenueData.adType);
        }
        if (!StringUtils.isEmpty(adRevenueData.impressionId)) {
            data.withImpressionId(adRevenueData.impressionId);
        }
        if (!StringUtils.isEmpty(adRevenueData.placementId)) {
            data.withPlacementId(adRevenueData.placementId);
        }
        if (!StringUtils.isEmpty(adRevenueData.adPlacementName)) {
            data.withAdPlacementName(adRevenueData.adPlacementName);
        }

        if (JAMDebug.IsDebug())
            JAMDebug.LogD("jam_singular", data.GetSingularAdData().toString());
        Singular.adRevenue(data.GetSingularAdData());
        // data is recycled right after sending, so no reference to it should be kept.
        data.recycle();
    }

    protected void startSdk(String dtId, ObjectCallback startCallback, ObjectCallback attributionCallback) {
        this.startCallback = startCallback;
        this.attributionCallback = attributionCallback;
        // Both key and secret come from app config; if either is empty, Singular is not
        // initialized, though the callbacks above are already stored.
        String sdkKey = MainThreadExecutor.getAppConfig().getOtherString("b15d5a59c5ce44f5b045ae4d4133cac4");
        String sdkSecret = MainThreadExecutor.getAppConfig().getOtherString("56b765dccd0ae7862ef8835a0c4f8776");
        if (StringUtils.isEmpty(sdkKey) || StringUtils.isEmpty(sdkSecret)) {
            JAMDebug.LogE("jam_singular", "sdk_key or sdk_secret is null");
            return;
        }
        SingularConfig config = new SingularConfig(sdkKey, sdkSecret);
        // app_version is always set as a global property; dt_id is set only when given.
        config.withGlobalProperty("app_version", DeviceUtils.getAppVersion(), true);
        if (!StringUtils.isEmpty(dtId)) {
            config.withGlobalProperty("dt_id", dtId, true);
        }
        // Attribution results from Singular are routed to onAttribution.
        config.withSingularDeviceAttribution(map -> onAttribution(map));
        if (startCallback != null) {
            // A is written only when no status is stored yet, so on later starts this call changes
            // nothing.
            reportConversion("A");
            // Deep links from the activity's launch intent are resolved; each result goes to
            // startCallback and then tries to move the status to B.
            config.withSingularLink(getActivity().getIntent(), new SingularLinkHandler() {
                @Override
                public void onResolved(SingularLinkParams params) {
                    JAMDeepLinkData data = new JAMDeepLinkData();
                    data.mDeeplink = params.getDeeplink();
                    data.mPassthrough = params.getPassthrough();
                    data.mIsDeferred = params.isDeferred();
                    SingularAdapter.this.startCallback.onResult(data);
                    JAMDebug.LogD("jam_singular", "onResolved: ", JAMDebug.LogStr(data));
                    reportConversion("B");
                }
            }, 10);
        }
        // OAID collection is on only when this config value parses to 1.
        final boolean enableOaidCollection = MainThreadExecutor.getAppConfig().getOtherStrToInt("11497304a48f6ac266f785dfd4441609") == 1;
        if (enableOaidCollection) {
            config.withOAIDCollection();
        }
        // All options are set on config before it is passed to init.
        Singular.init(getActivity(), config);
        // If tracking was stopped earlier, it is resumed right after init.
        if (Singular.isAllTrackingStopped()) {
            Singular.resumeAllTracking();
        }
    }
}
