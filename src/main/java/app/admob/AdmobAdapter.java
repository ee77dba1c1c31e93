/*
 * Connects the Google Mobile Ads SDK to the shared ad base class through one lazily created
 * instance. setAdListener stores the listener and calls Init, which reaches initAdapter. Its
 * one-time setup registers an ad object for each ad type. initSdk then starts SDK initialization
 * on a background thread, and when that finishes it sets up an optional SDK, applies ad unit ids
 * and shows the type 7 ad. Check, load, show and close requests find the registered object by type
 * and place index and hand the work to it. Ad objects report back through notifyAdStatus and
 * reportRevenue, which pass results to the listener, the app tracker, revenue stats and an
 * attribution adapter.
 */
package app.admob;

import android.app.Application;
import android.os.BaseBundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.talrivel.ad.JAMAdManager;
import com.talrivel.ad.JAMAdListener;
import com.talrivel.ad.base.JAMAdBase;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdAnalytics;
import com.talrivel.ad.data.JAMAdInfo;
import com.talrivel.ad.data.JAMAdParam;
import com.talrivel.admob.ad.JAMAdBanner;
import com.talrivel.admob.ad.JAMAdInterstitial;
import com.talrivel.admob.ad.JAMAdNativeBanner;
import com.talrivel.admob.ad.JAMAdReward;
import com.talrivel.admob.ad.JAMAdRewardInt;
import com.talrivel.admob.ad.JAMAdSplash;
import com.talrivel.event.JAMEvent;
import com.talrivel.util.debug.JAMDebug;

import app.config.AdResultCode;
import app.config.ParamKeys;

import util.DeviceUtils;
import util.StringUtils;
import utils.TaskScheduler;

import core.MainThreadExecutor;

import event.EventListener;
import track.JAMEventTrackName;

import attribution.AttributionTracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对第三方aar 提供适配代码，方便使用
 */
public class AdmobAdapter extends JAMAdBase implements EventListener {
    /**
     * getInstance creates this object on its first call and registers it with the adapter manager.
     */
    private static AdmobAdapter instance;
    /**
     * Stays 0 until the background thread in initSdk sets it, just before MobileAds.initialize is
     * called.
     */
    public static long startTime = 0;
    private boolean adLogEnabled = false;
    /**
     * Lets initSdk run at most once: getAndSet(true) returns false only to the first caller, even
     * when callers are on different threads.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Limits the setup part of initAdapter to one run, so repeated Init calls only repeat the SDK
     * step.
     */
    boolean mainInitDone = false;
    /**
     * When true, shouldPreload returns false for every ad object, whatever the remote settings
     * say.
     */
    boolean loadOnDemand = false;

    public AdmobAdapter() {
        super();
        logVersionName("jam_admob", "com.talrivel.admob.BuildConfig");
    }

    /**
     * Same as notifyAdStatus with rewarded false, so the listener gets only onAdStatusListen.
     */
    public static void AddListener(AdResultCode res, int mType, String mPlaceId, String ecpm) {
        notifyAdStatus(res, mType, mPlaceId, ecpm, false);
    }

    /**
     * Full initialization, including the SDK step.
     */
    public static void Init() {
        Init(true);
    }

    /**
     * 广告初始化
     *
     * @param initSDK 是否执行 initSdk
     */
    public static void Init(boolean initSDK) {
        // getInstance creates the instance on first use, so this also works before a listener is
        // set; until one is set, notifyAdStatus drops every status.
        AdmobAdapter.getInstance().initAdapter(initSDK);
    }

    /**
     * 传递广告打开过程回调数据
     *
     * @param res       回调状态
     * @param mType     调用时候传递进来的mType
     * @param mPlaceId  调用时候传递进来的mPlaceId
     * @param rewarded: 用于广告回调 是否为getReward
     * @param ecpm      多种广告返回金额参数
     */
    public static void notifyAdStatus(AdResultCode res, int mType, String mPlaceId, String ecpm, boolean rewarded) {
        // With no listener, nothing is built, sent or logged.
        if (getInstance().getListener() != null) {
            JAMAdInfo ap = JAMAdInfo.Create();
            ap.mType = mType;
            ap.mStatus = res.getCode();
            ap.mPlaceId = mPlaceId;
            // A null ecpm leaves the ecpm that the created info already holds.
            if (ecpm != null) {
                ap.ecpm = ecpm;
            }
            // For a reward, onVideoAdReward fires first, then onAdStatusListen, and both get the
            // same info object, which is recycled afterwards.
            if (rewarded) {
                getInstance().getListener().onVideoAdReward(ap);
            }

            getInstance().getListener().onAdStatusListen(ap);
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(ap.mType), " status ", JAMDebug.LogCBStatus(res), " add listener=", JAMDebug.LogStr(ap));
            JAMAdInfo.Recycle(ap);
        }
    }

    /**
     * 设置广告回调，同时会初始化相关内容
     *
     * @param listener      广告回调用
     * @param loadOnDemand: 是否按需Load
     */
    public static void setAdListener(JAMAdListener listener, boolean loadOnDemand) {
        // loadOnDemand is stored before Init runs, so shouldPreload already sees it when the SDK
        // starts.
        AdmobAdapter.getInstance().setListener(listener);
        AdmobAdapter.getInstance().loadOnDemand = loadOnDemand;
        Init();
    }

    /**
     * HyBid/Verve Init
     */
    private void initHyBid() {
        // Without a token in the parameter object, or without an activity, this SDK is not started
        // at all.
        String appToken = mParaObject.getString("8a603eeaca54df7d262a38e8e5b0ff7b");
        if (!StringUtils.isEmpty(appToken) && getActivity() != null) {
            try {
                // Reflection lets the adapter build and run when the SDK is not on the classpath;
                // a missing class or method only logs a warning.
                Class<?> hyBidClass = Class.forName("net.pubnative.lite.sdk.HyBid");
                Method initialize = hyBidClass.getMethod("initialize", String.class, Application.class);
                initialize.invoke(null, appToken, getActivity().getApplication());
                Method setTestMode = hyBidClass.getMethod("setTestMode", boolean.class);
                // Test mode follows the debug flag, and location tracking is always switched off.
                setTestMode.invoke(null, JAMDebug.IsDebug());
                Method setLocationTracking = hyBidClass.getMethod("setLocationTrackingEnabled", boolean.class);
                setLocationTracking.invoke(null, false);
            } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException |
                     IllegalAccessException e) {
                JAMDebug.LogW("jam_admob", "InitVerve :", e.getMessage());
            }
        }
    }

    /**
     * 用于广告收益回调
     *
     * @param res          回调状态
     * @param mType        调用时候传递进来的mType
     * @param adValue      需要传递的参数
     * @param adUnitId     需要传递的参数
     * @param mNetWorkId   不同广告平台的ID
     * @param responseInfo 广告返回信息
     * @param placeId      广告位
     */
    public static void reportRevenue(AdResultCode res, int mType, AdValue adValue, String adUnitId, String mNetWorkId, ResponseInfo responseInfo, String placeId) {
        // Only CALL_Revenue is handled; any other result code returns without doing anything.
        if (res == AdResultCode.CALL_Revenue) {
            JAMDebug.LogToast("jam_admob", JAMDebug.LogAdType(mType), " Status=", JAMDebug.LogCBStatus(res), ", adUnitId=", adUnitId, ",networkName=", mNetWorkId);
            // Converts micros to currency units: a getValueMicros of 2500 gives a revenue of
            // 0.0025.
            double revenue = adValue.getValueMicros() / 1000000.0;

            if (MainThreadExecutor.getAppTracker() != null) {
                JAMAdInfo ap = JAMAdInfo.Create();
                ap.mType = mType;
                ap.mStatus = res.getCode();
                ap.mAdPlatform = "admob";
                ap.mNetWorkId = mNetWorkId;
                ap.mRevenue = revenue;

                MainThreadExecutor.getAppTracker().logAdImpression(ap);
                ap.ToRecycle();
            }

            // Passes both the converted revenue and the raw micros to the base class tracker.
            AdmobAdapter.getInstance().trackAdRevenue("AdMob", mType, adValue.getCurrencyCode(), "Micro_USD", revenue, adValue.getValueMicros(), adUnitId, mNetWorkId, placeId);

            // Types 4 and 12 count as reward revenue and type 3 as interstitial revenue, each
            // scaled by 1000 first, so 0.0025 adds 2.5. Other types, including 14, add nothing to
            // these stats.
            if ((mType == 4) || (mType == 12)) {
                MainThreadExecutor.getRevenueStats().addRewardRevenue(1000 * revenue);
            } else if (mType == 3) {
                MainThreadExecutor.getRevenueStats().addInterstitialRevenue(1000 * revenue);
            }

            // Data Track With pangle
            AdmobAdapter.getInstance().sendAdRevenueEvent(adValue, responseInfo, adUnitId, mType);
        }
    }

    /**
     * Maticoo BeesAds Log Set
     */
    private void enableBeesAdsDebug() {
        // Loads the optional SDK's log class, takes its singleton and calls isDebug(true) on it;
        // if any step fails, only a warning is logged.
        try {
            Class<?> adLogClass = Class.forName("com.beesads.admobsdk.utils.AdLog");
            Method getSingleton = adLogClass.getMethod("getSingleton");
            Object adLogInstance = getSingleton.invoke(null);
            Method setDebug = adLogClass.getMethod("isDebug", boolean.class);
            setDebug.invoke(adLogInstance, true);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException |
                 IllegalAccessException e) {
            JAMDebug.LogW("jam_admob", "SetMaticooGAMDebug :", e.getMessage());
        }
    }

    /**
     * Only the first call builds the instance, runs the base init, sets the log tag and registers
     * it under jam_ad; later calls return that same object.
     */
    public static AdmobAdapter getInstance() {
        if (instance == null) {
            instance = new AdmobAdapter();
            instance.init();
            instance.mTagName = "jam_admob";
            MainThreadExecutor.getAdapterManager().addAdapters("jam_ad", instance);
        }
        return instance;
    }

    /**
     * Binds each ad type to an ad class and its own config key. Types 1, 2, 16 and 17 share the
     * banner class, 8 and 9 the native banner class, and 3 and 14 the interstitial class.
     */
    private void registerAds() {
        creatorAd("e14225ee5d8233ca19049aa297a667ab", JAMAdSplash.class, 7, this);
        creatorAd("23eabd683573f7ab525094a585744bed", JAMAdBanner.class, 2, this);
        creatorAd("fde793bb5e990fee4ab41c17727007c7", JAMAdBanner.class, 1, this);
        creatorAd("39185e7f0c5ffea13a5a201be8171bf8", JAMAdBanner.class, 16, this);
        creatorAd("3d7700b1a6a9e6fa93ed0572230ef489", JAMAdBanner.class, 17, this);
        creatorAd("ec7a604daaaeae981bddac1847af9ad2", JAMAdNativeBanner.class, 8, this);
        creatorAd("80e0f67ddfd68cf533e1097c86a4302b", JAMAdNativeBanner.class, 9, this);
        creatorAd("2f5ec3716236e9bc96bf1882a502aa64", JAMAdInterstitial.class, 3, this);
        creatorAd("0c47a75feb7f5c0e310b21285eb128b6", JAMAdInterstitial.class, 14, this);
        creatorAd("f47a4749a17704d99965eaeef10a5c8e", JAMAdReward.class, 4, this);
        creatorAd("128df823613b99233c33f832c3000ad6", JAMAdRewardInt.class, 12, this);
    }

    /**
     * Needs the current activity; showAdInspector posts it to the UI executor, and
     * InspectorClosedListener handles what happens when the inspector closes.
     */
    private void openAdInspector() {
        MobileAds.openAdInspector(getActivity(), new InspectorClosedListener(this));
    }

    @Override
    public boolean checkAD(int Type, String PlaceId) {
        JAMAdInterface obj = getAdObj(Type, 1);
        if (obj != null) {
            return obj.isReady(2, PlaceId);
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(Type), " closeAd obj is null");
            return false;
        }
    }

    @Override
    public boolean checkConfigAd(JAMAdParam jAdParam) {
        JAMAdInterface obj = getAdObj(jAdParam.mType, getPlaceIdx(jAdParam.mCpPlaceId));
        if (obj != null) {
            return obj.isReady(2, jAdParam.mCpPlaceId);
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(jAdParam.mType), " check config ad obj is null");
            return false;
        }
    }

    @Override
    public void closeAd(int Type) {
        JAMAdInterface obj = getAdObj(Type, 1);
        if (obj != null) {
            obj.closeAd();
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(Type), " closeAd obj is null");
        }
    }

    @Override
    public void closeConfigAd(JAMAdParam jAdParam) {
        JAMAdInterface obj = getAdObj(jAdParam.mType, getPlaceIdx(jAdParam.mCpPlaceId));
        if (obj != null) {
            obj.closeAd();
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(jAdParam.mType), " close config ad obj is null");
        }
    }

    @Override
    protected void initSdk() {
        // Only the first call gets past this check; later Init(true) calls return here.
        if (initStarted.getAndSet(true)) {
            return;
        }
        // The SDK is initialized on a new thread, while the install tracking below starts at once
        // on the caller's thread without waiting for it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                JAMAdAnalytics.AnaInit();
                startTime = TaskScheduler.now();
                // getActivity() is the context here, so initActivity in initAdapter must have run
                // before this call.
                MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        JAMDebug.LogD("jam_admob", "onInitializationComplete");
                        // Adapter statuses are logged only in debug builds; a null status is
                        // logged with an empty description and latency 0.
                        if (JAMDebug.IsDebug()) {
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus status = statusMap.get(adapterClass);
                                int latency = 0;
                                String mDescription = "";
                                if (status != null) {
                                    mDescription = status.getDescription();
                                    latency = status.getLatency();
                                }
                                JAMDebug.LogD("jam_admob", "Adapter name: ", adapterClass, ",Description: ", mDescription, ", Latency: ", JAMDebug.LogStr(latency));
                            }
                        }
                        // Runs in this order after init completes: record success in analytics,
                        // start the optional SDK, apply ad unit ids through initSubSdK, then show
                        // the type 7 ad with a place id read from config.
                        JAMAdAnalytics.AnaInitSuccess();
                        initHyBid();
                        initSubSdK();
                        showAd(7, MainThreadExecutor.getConfig().getOtherString("e99d1a65ae86890979b169516f98934e"));
                    }
                });
            }
        }.start();

        // Install tracking starts only when both the bundle value and the campaign value in the
        // parameter object are non-empty.
        if (mParaObject != null) {
            String flatBundle = mParaObject.getString("2f3b8246ba74b6182925f4e9464c478b");
            String flatCid = mParaObject.getString("f287bbf402490710265744c2729473df");
            JAMDebug.LogD("jam_admob", "Init()=> flat_bundle:", flatBundle, ",flat_cid:", flatCid);
            if (!StringUtils.isEmpty(flatBundle) && !StringUtils.isEmpty(flatCid)) {
                FlatTracker tracker = new FlatTracker();
                tracker.startTracking(flatBundle, flatCid);
            }
        }
    }

    @Override
    protected void initSubSdK() {
        // Ad unit ids come from stored config and are applied before the base class sets up its
        // sub-SDKs.
        updateAdUnitIds(null);
        super.initSubSdK();
    }

    /**
     * A remote setting with mPreload 0 turns preloading off even when loadOnDemand is false.
     * Otherwise the result is the opposite of loadOnDemand: with no remote data and loadOnDemand
     * false, it returns true.
     */
    public boolean shouldPreload(JAMAdInterface obj) {
        // 云控 mPreload 为 0 时不预加载
        if (obj.getAdRemoteData() != null && obj.getAdRemoteData().mPreload == 0) {
            return false;
        }
        return !loadOnDemand;
    }

    protected void initAdapter(boolean initSDK) {
        // Setup order: activity, event bus subscription, analytics platform, parameter object, log
        // flag, then ad registration.
        if (!mainInitDone) {
            mainInitDone = true;
            initActivity();
            // The subscription is what lets onEvent receive ad unit id updates.
            MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.JAMAdmobMgr, this);
            JAMAdAnalytics.SetPlatform("admob");
            setParaObject("77fa765ddce42a524a6c3dd0bee402ad");
            adLogEnabled = JAMDebug.IsAdLog();
            registerAds();
        }
        // Init(false) does all the setup but leaves the SDK uninitialized; a later Init() starts
        // it.
        if (initSDK) {
            // In debug builds the advertising id is fetched up front, and the returned value is
            // not used here.
            if (JAMDebug.IsDebug()) DeviceUtils.getAdvertisingId();
            if (JAMDebug.IsFlagEnabled(JAMDebug.adLogFlag)) {
                enableBeesAdsDebug();
            }
            initSdk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadAD(int Type, String PlaceId) {
        JAMAdInterface obj = getAdObj(Type, 1);
        if (obj != null) {
            obj.loadAd();
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(Type), " closeAd obj is null");
        }
    }

    @Override
    public void onLoadConfigAd(JAMAdParam jAdParam) {
        JAMAdInterface obj = getAdObj(jAdParam.mType, getPlaceIdx(jAdParam.mCpPlaceId));
        if (obj != null) {
            obj.onInitLoad(true);
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(jAdParam.mType), " init config ad obj is null");
        }
    }

    public void updateAdUnitIds(String dataJson) {
        // With null input, the JSON is read from the app tracker under configValue116; otherwise
        // the given string, such as one passed by onEvent, is parsed.
        com.alibaba.fastjson2.JSONObject mInfo = com.alibaba.fastjson2.JSONObject.parseObject(dataJson == null ? MainThreadExecutor.getAppTracker().getString(ParamKeys.configValue116) : dataJson);
        // If parsing yields null, no ad unit id changes. Only types 7, 2, 8, 3 and 4 at place
        // index 1 get new ids; registered types such as 1, 9, 12 and 14 keep theirs.
        if (mInfo != null) {
            //updata spashAd
            JAMAdInterface Obj = getAdObj(7, 1);
            if (Obj != null) {
                Obj.setAdUnitId(mInfo.getString("pam_splash_unit_Id"));
            }
            //updata BannerAd
            Obj = getAdObj(2, 1);
            if (Obj != null) {
                Obj.setAdUnitId(mInfo.getString("pam_b_unit_Id"));
            }
            //updata nativeBannerAd
            Obj = getAdObj(8, 1);
            if (Obj != null) {
                Obj.setAdUnitId(mInfo.getString("pam_nb_unit_Id"));
            }
            //updata interstitialAd
            Obj = getAdObj(3, 1);
            if (Obj != null) {
                Obj.setAdUnitId(mInfo.getString("pam_int_unit_Id"));
            }
            //updata rewardAd
            Obj = getAdObj(4, 1);
            if (Obj != null) {
                Obj.setAdUnitId(mInfo.getString("pam_rv_unit_Id"));
            }
        }
    }

    protected void sendAdRevenueEvent(AdValue adValue, ResponseInfo responseInfo, String adUnitId, int mType) {
        // The event goes to the adapter registered as jam_pangle_track; if that adapter is not
        // registered, or adValue is null, nothing is sent.
        AttributionTracker pangleTrack = (AttributionTracker) MainThreadExecutor.getAdapterManager().getAdapter("jam_pangle_track");
        if (adValue != null && pangleTrack != null) {

            // Get Ad metadata value
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            BaseBundle extra = responseInfo.getResponseExtras();

            // Create event data
            JSONObject eventData = new JSONObject();

            // adValue
            long value = adValue.getValueMicros();
            String currencyCode = adValue.getCurrencyCode();
            int precision = adValue.getPrecisionType();

            // adapterResponseInfo
            String adSourceName = "";
            String adSourceId = "";
            String adSourceInstanceName = "";
            String adSourceInstanceId = "";
            // If the SDK gives no loaded adapter info or no extras, the matching fields stay empty
            // strings.
            if (adapterResponseInfo != null) {
                adSourceName = adapterResponseInfo.getAdSourceName();
                adSourceId = adapterResponseInfo.getAdSourceId();
                adSourceInstanceName = adapterResponseInfo.getAdSourceInstanceName();
                adSourceInstanceId = adapterResponseInfo.getAdSourceInstanceId();
            }

            // extra
            String mediationGroupName = "";
            String mediationABTestName = "";
            String mediationABTestVariant = "";
            if (extra != null) {
                mediationGroupName = extra.getString("mediation_group_name");
                mediationABTestName = extra.getString("mediation_ab_test_name");
                mediationABTestVariant = extra.getString("mediation_ab_test_variant");
            }

            // A JSONException is only logged, and the object, filled up to that point, is still
            // sent.
            try {

                eventData.put("value", value);
                eventData.put("currency_code", currencyCode);
                eventData.put("precision", precision);

                eventData.put("ad_unit_id", adUnitId);

                // adapterResponseInfo
                eventData.put("ad_source_name", adSourceName);
                eventData.put("ad_source_id", adSourceId);
                eventData.put("ad_source_instance_name", adSourceInstanceName);
                eventData.put("ad_source_instance_id", adSourceInstanceId);

                eventData.put("mediation_group_name", mediationGroupName);
                eventData.put("mediation_ab_test_name", mediationABTestName);
                eventData.put("mediation_ab_test_variant", mediationABTestVariant);

                eventData.put("device_ad_mediation_platform", "admob_sdk");
                // Type 4 is labelled rewarded; every other type takes its name from JAMAdManager.
                eventData.put("ad_format", mType == 4 ? "rewarded" : JAMAdManager.getAdTypeName(mType));

            } catch (JSONException e) {
                JAMDebug.LogE("jam_admob", e);
            }

            pangleTrack.trackJsonEvent("AdRevenue", eventData);
        }
    }

    @Override
    public void showAd(int Type, String PlaceId) {
        // Always uses place index 1; the place id is only passed on to the ad object's showAd.
        JAMAdInterface obj = getAdObj(Type, 1);
        if (obj != null) {
            obj.showAd(PlaceId);
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(Type), " showAd obj is null");
        }
    }

    @Override
    public void showAdInspector() {
        // Posts to the UI executor, so callers on any thread can open the inspector.
        MainThreadExecutor.getUiExecutor().post(this::openAdInspector);
    }

    @Override
    public void showConfigAd(JAMAdParam jAdParam) {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(jAdParam.mType), " show config ad placeId=", jAdParam.mCpPlaceId);
        // Logs the request, then looks up the object for this placement, the same way
        // checkConfigAd does.
        JAMAdInterface obj = getAdObj(jAdParam.mType, getPlaceIdx(jAdParam.mCpPlaceId));
        if (obj != null) {
            obj.showAd(jAdParam.mCpPlaceId);
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(jAdParam.mType), " show config ad obj is null");
        }
    }

    @Override
    public void onEvent(JAMEvent event) {
        if (event != null) {
            // Reacts to only one action, and only when the first string names configValue116; the
            // second string carries the new JSON for updateAdUnitIds.
            if (event.mEventAction.equals("eb45d1507edca5d422e802b2e19cbe2c")) {
                if (event.getString(0).equals(ParamKeys.configValue116)) {
                    updateAdUnitIds(event.getString(1));
                }
            }
        }
    }
}
