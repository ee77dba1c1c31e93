/*
 * Connects a generic ad layer (JAMAdBase) to the AppLovin MAX SDK through one lazily created
 * singleton. Setup has a one-time part and a startup part. The one-time part loads a parameter
 * object and registers one ad object per slot through creatorAd. The startup part starts the SDK
 * on a worker thread: consent comes from a CMP adapter first, and sub-SDK setup runs in the SDK's
 * completion callback. Load, check, show and close requests go by type or by config param to the
 * object getAdObj returns. Events come in through the static AddListener overloads, which forward
 * them to the registered listener and pass revenue on to the collector and tracking adapters.
 */
package com.talrivel.applovin.core;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.talrivel.ad.JAMAdAdapter;
import com.talrivel.ad.JAMAdListener;
import com.talrivel.ad.base.JAMAdBase;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdAnalytics;
import com.talrivel.ad.data.JAMAdInfo;
import com.talrivel.ad.data.JAMAdParam;
import com.talrivel.ad.data.JAMAdRevenueData;
import com.talrivel.applovin.core.ad.JAMAdBanner;
import com.talrivel.applovin.core.ad.JAMAdInterstitial;
import com.talrivel.applovin.core.ad.JAMAdNative;
import com.talrivel.applovin.core.ad.JAMAdNativeBanner;
import com.talrivel.applovin.core.ad.JAMAdReward;
import com.talrivel.applovin.core.ad.JAMAdSplash;
import com.talrivel.pool.thread.JAMThreadPool;
import com.talrivel.util.debug.JAMDebug;

import util.DeviceUtils;
import util.ReflectUtils;
import util.StringUtils;

import app.config.AdResultCode;

import cmp.GoogleCmp;

import core.MainThreadExecutor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import attribution.AttributionTracker;

public class JAMApplovinMaxMgr extends JAMAdBase {
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static JAMApplovinMaxMgr instance = null;

    /**
     * Extra adapter fetched by reflection in initAppLovinSdk; it stays null when invokeStatic
     * yields null, and getAdapter returns it as is.
     */
    protected JAMAdAdapter adapter = null;

    /**
     * Guards the one-time part of setupAndInit, so repeated Init calls skip parameter loading and
     * ad creation but still reach initSdk when isFull is true.
     */
    boolean initialized = false;

    /**
     * Private, so the only instance comes from getInstance; it only logs the module's build
     * version read through the named BuildConfig class.
     */
    @Keep
    private JAMApplovinMaxMgr() {
        logVersionName("jam_max", "com.talrivel.applovin.core.BuildConfig");
    }

    /**
     * Shortest form: no ecpm, no reward, no ad and not ready.
     */
    public static void AddListener(AdResultCode cmd, int adType, String adPlace) {
        AddListener(cmd, adType, adPlace, null, false, null);
    }

    public static void AddListener(AdResultCode cmd, int adType, String adPlace, String ecpmString) {
        AddListener(cmd, adType, adPlace, ecpmString, false, null);
    }

    public static void AddListener(AdResultCode cmd, int adType, String adPlace, String ecpmString, boolean reward, MaxAd ad) {
        AddListener(cmd, adType, adPlace, ecpmString, reward, ad, false);
    }

    /**
     * Does nothing when no listener is set. Otherwise it fills a JAMAdInfo and dispatches by code.
     * CALL_Revenue reads network, revenue and format from ad, so ad must be non-null for that
     * code. CALL_AD_IMPRESSION goes to onAdImpressionListen. Any other code goes to
     * onAdStatusListen. The info is passed to Recycle after the callbacks return.
     */
    public static void AddListener(AdResultCode cmd, int adType, String adPlace, @Nullable String ecpmString, boolean reward, @Nullable MaxAd ad, boolean isReady) {
        if (getInstance().getListener() != null) {
            JAMAdInfo info = JAMAdInfo.Create();
            info.mType = adType;
            info.mStatus = cmd.getCode();
            info.mPlaceId = adPlace;
            info.mAdPlatform = "AppLovin";
            info.mIsReady = isReady;

            //如果是收入的监听
            if (cmd == AdResultCode.CALL_Revenue) {
                info.mNetWorkId = ad.getNetworkName();
                info.mRevenue = ad.getRevenue();
                info.mFormat = ad.getFormat().getLabel();

                // The revenue collector is optional and sees the impression before the listener
                // does.
                if (MainThreadExecutor.getRevenueCollector() != null) {
                    MainThreadExecutor.getRevenueCollector().logAdImpression(info);
                }

                getInstance().getListener().onAdRevenueListen(info);

                // Each attribution adapter is looked up by key and may be absent. One shared
                // revenue record is built only if at least one exists. It is sent to each adapter
                // present and then recycled once.
                AttributionTracker singular = (AttributionTracker) MainThreadExecutor.getAdapterManager().getAdapter("jam_singular");
                AttributionTracker adjust = (AttributionTracker) MainThreadExecutor.getAdapterManager().getAdapter("jam_adjust");
                AttributionTracker appsFlyer = (AttributionTracker) MainThreadExecutor.getAdapterManager().getAdapter("jam_appsflyer");
                if (singular != null || adjust != null || appsFlyer != null) {
                    JAMAdRevenueData adRevenueData = JAMAdRevenueData.Create();
                    adRevenueData.eventType = "AdRevenue";
                    adRevenueData.adPlatform = "AppLovin";
                    // Currency is fixed as USD for every tracker; the revenue value is passed
                    // through unconverted.
                    adRevenueData.currency = "USD";
                    adRevenueData.revenue = ad.getRevenue();
                    adRevenueData.adType = ad.getFormat().getLabel();
                    adRevenueData.adUnitId = ad.getAdUnitId();
                    adRevenueData.networkName = ad.getNetworkName();

                    if (singular != null) {
                        singular.trackAdRevenue(adRevenueData);
                    }
                    if (adjust != null) {
                        adjust.trackAdRevenue(adRevenueData);
                    }
                    if (appsFlyer != null) {
                        appsFlyer.trackAdRevenue(adRevenueData);
                    }
                    adRevenueData.Recycle();
                }

                // Runs for every revenue event; trackPangleRevenue returns quietly when its
                // adapter or the ad is null.
                getInstance().trackPangleRevenue(ad);

            } else if (cmd == AdResultCode.CALL_AD_IMPRESSION) {
                getInstance().getListener().onAdImpressionListen(info);
            } else {
                // A null or empty ecpm leaves info.ecpm as Create returned it.
                if (!StringUtils.isEmpty(ecpmString)) {
                    info.ecpm = ecpmString;
                }
                // For a reward, onVideoAdReward fires first and then onAdStatusListen gets the
                // same info.
                if (reward) {
                    getInstance().getListener().onVideoAdReward(info);
                }
                getInstance().getListener().onAdStatusListen(info);
            }
            JAMDebug.LogD("jam_max", "add listener=", JAMDebug.LogStr(info));
            JAMAdInfo.Recycle(info);
        }
    }


    @Keep
    public static void Init() {
        // Defaults to the full path, which includes starting the SDK.
        Init(true);
    }

    @Keep
    public static void Init(JAMAdListener listener) {
        // The listener is set before setup so initStartSdk and initSdkFinish can reach it.
        SetListener(listener);
        Init(true);
    }

    @Keep
    public static void Init(boolean isFull) {
        getInstance().setupAndInit(isFull);
    }

    //for amazon
    @Keep
    public static void InitAmazon() {
        // The flag is set before Init so it is already in place during setup.
        getInstance().mIsAmazon = true;
        Init(true);
    }

    @Keep
    public static void SetListener(JAMAdListener myListener) {
        getInstance().setListener(myListener);
    }

    /**
     * On the first call only, it builds the instance, runs the base init, sets the tag and
     * registers with the adapter manager under jam_ad.
     */
    public static JAMApplovinMaxMgr getInstance() {
        if (null == instance) {
            instance = new JAMApplovinMaxMgr();
            instance.init();
            instance.mTagName = "jam_max";

            MainThreadExecutor.getAdapterManager().addAdapters("jam_ad", instance);
        }
        return instance;
    }

    /**
     * Registers nine slots through creatorAd. Each takes one or two parameter keys, the ad class,
     * a type number and this manager; four of the nine pass two keys. initNewObjEnd is called
     * once, after all of them.
     */
    private void createAdCreators() {
        JAMDebug.LogD("jam_max", "init new obj");
        //splash
        creatorAd("e14225ee5d8233ca19049aa297a667ab", JAMAdSplash.class, 7, this);

        //banner
        creatorAd("23eabd683573f7ab525094a585744bed", "47eab52bd2c0ba155176ec3bc32d7a22", JAMAdBanner.class, 2, this);
        creatorAd("fde793bb5e990fee4ab41c17727007c7", "85bd524afc9a22d774a6f0ff1f033547", JAMAdBanner.class, 1, this);

        //native banner
        creatorAd("ec7a604daaaeae981bddac1847af9ad2", JAMAdNativeBanner.class, 8, this);
        creatorAd("80e0f67ddfd68cf533e1097c86a4302b", JAMAdNativeBanner.class, 9, this);

        //interstitial
        creatorAd("2f5ec3716236e9bc96bf1882a502aa64",
                "fc922248b6b536cffb4d892179804211",
                JAMAdInterstitial.class, 3, this);
        creatorAd("0c47a75feb7f5c0e310b21285eb128b6", JAMAdInterstitial.class, 14, this);

        //reward
        creatorAd("f47a4749a17704d99965eaeef10a5c8e",
                "1005f792b9d9f7ba4740ff5082df131a",
                JAMAdReward.class, 4, this);

        //Native
        creatorAd("784c20c3b19b322edad747bc72fb70a3", JAMAdNative.class, 5, this);

        initNewObjEnd();
    }

    /**
     * Runs on the pool thread queued by initSdk. The order is: tell the listener the start, apply
     * consent, init analytics, start SDK init without waiting, then start the optional adapters
     * while the SDK is still initializing.
     */
    private void initAppLovinSdk() {
        //ini Max sdk
        if (getListener() != null) {
            getListener().initStartSdk();
        }


        //read Google cmp
        GoogleCmp googleCMP = (GoogleCmp) MainThreadExecutor.getAdapterManager().getAdapter("jam_google_cmp");
        if (googleCMP != null && googleCMP.isConsentGranted()) {
            AppLovinPrivacySettings.setHasUserConsent(true);
            AppLovinPrivacySettings.setDoNotSell(false);
            applyGdprAndDebug(true, JAMDebug.IsDebugFlagEnabled(JAMDebug.adLogFlag));
        } else {
            applyGdprAndDebug(false, JAMDebug.IsDebugFlagEnabled(JAMDebug.adLogFlag));
        }

        JAMAdAnalytics.AnaInit();

        // The SDK key comes from the parameter object, so setupAndInit must have loaded it before
        // this thread runs.
        final String key = mParaObject.getString("4f9fc800a17358c63b21b09aee075547");
        // Names max as the mediation provider and adds a single segment built from fixed values.
        final AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(key)
                .setMediationProvider("max")
                .setSegmentCollection(MaxSegmentCollection.builder()
                        .addSegment(new MaxSegment(849, Arrays.asList(1, 3)))
                        .build())
                .build();
        // initSubSdK runs only from this callback, so sub-SDK setup always waits for the SDK to
        // finish.
        AppLovinSdk.getInstance(getActivity()).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                //callBack
                JAMAdAnalytics.AnaInitSuccess();

                if (getListener() != null) {
                    getListener().initSdkFinish();
                }
                initSubSdK();
            }
        });

        //amazon sdk
        adapter = (JAMAdAdapter) (ReflectUtils.invokeStatic("com.talrivel.applovin.core.amazon.ApplovinAmazon", "getInstance"));
        if (adapter != null) {
            String amaKey = mParaObject.getString("9e96c3888a3c3e425d50d7e7cd70a8b7");

            adapter.init(amaKey);
        }

        initTaurusXAds();
    }

    /**
     * Only acts when the parameter object gives a non-empty key. The class and its init(Context,
     * String) method are found by reflection. Missing classes or methods, and exceptions thrown
     * inside init, end up as a logged warning instead of propagating.
     */
    private void initTaurusXAds() {
        try {
            String testFbKey = mParaObject.getString("159f59c81bfe1750d6f66cd513088428");
            if (!StringUtils.isEmpty(testFbKey)) {
                Class<?> clazz = Class.forName("com.taurusx.tax.api.TaurusXAds");
                Method init = clazz.getMethod("init", Context.class, String.class);

                init.invoke(null, getActivity(), testFbKey);
            }
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            JAMDebug.LogW("jam_max", "initTaurusXAds error :", e.getLocalizedMessage());
        }
    }

    /**
     * Passes consent and the debug flag to an optional SDK by reflection. If the class or either
     * method is missing, neither is invoked and a warning is logged. If the consent call throws,
     * the debug call is skipped. The consent method takes a boxed Boolean, so action is autoboxed.
     */
    private void applyGdprAndDebug(boolean action, boolean dbg) {
        //Columbus
        try {
            Class<?> clazz = Class.forName("com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk");
            Method GDPR = clazz.getMethod("setGDPRConsent", Boolean.class);
            Method Dbg = clazz.getMethod("setDebugOn", boolean.class);

            GDPR.invoke(null, action);
            Dbg.invoke(null, dbg);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            JAMDebug.LogW("jam_max", "setColumbus error :", e.getLocalizedMessage());
        }
    }


    /**
     * Debug Use
     */
    public void logWaterfallFailure(final MaxError error, int type) {
        // Returns at once unless JAMDebug reports debug mode, so none of the waterfall reading
        // below happens otherwise.
        if (!JAMDebug.IsDebug()) {
            return;
        }

        // Errors that carry no waterfall are skipped.
        final MaxAdWaterfallInfo info = error.getWaterfall();
        if (null == info) {
            return;
        }
        JAMDebug.LogW("jam_max", JAMDebug.LogAdType(type), " onAdLoadFailed: Waterfall Name: ", info.getName()
                , " and Test Name: ", info.getTestName());
        JAMDebug.LogW("jam_max", JAMDebug.LogAdType(type), " onAdLoadFailed: Waterfall latency was: ", JAMDebug.LogStr(info.getLatencyMillis()), " milliseconds");

        // Writes one debug line per mediated network response in the waterfall.
        for (final MaxNetworkResponseInfo adNetworkInfo : info.getNetworkResponses()) {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(type), " onAdLoadFailed: Network -> "
                    , JAMDebug.LogStr(adNetworkInfo.getMediatedNetwork())
                    , "\n...latency: ", JAMDebug.LogStr(adNetworkInfo.getLatencyMillis())
                    , "\n...credentials: ", JAMDebug.LogStr(adNetworkInfo.getCredentials()), " milliseconds"
                    , "\n...error: ", JAMDebug.LogStr(adNetworkInfo.getError()));


        }
    }

    /**
     * Always checks the object at place index 1 for the type; placeId is only passed in, not used.
     */
    @Override
    public boolean checkAD(int adType, String placeId) {
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(adType), " check Ad");
        JAMAdInterface obj = getAdObj(adType, 1);
        if (obj != null) {
            return obj.isReady();
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(adType), " close ad obj is null");
            return false;
        }
    }

    @Override
    public boolean checkConfigAd(JAMAdParam param) {
        // Resolves the place index from mCpPlaceId through getPlaceIdx, so several slots of one
        // type can be told apart.
        JAMAdInterface obj = getAdObj(param.mType, getPlaceIdx(param.mCpPlaceId));
        if (obj != null) {
            return obj.isReady();
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(param.mType), " check config ad obj is null");
            return false;
        }
    }

    @Override
    public void closeAd(int adType) {
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(adType), " close Ad ");

        // Closes the place-index-1 object, as checkAD checks it.
        JAMAdInterface obj = getAdObj(adType, 1);

        if (obj != null) {
            obj.closeAd();
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(adType), " close Ad obj is null");
        }
    }


    @Override
    public void closeConfigAd(JAMAdParam param) {
        // Same lookup as checkConfigAd, so check and close hit the same object for one param.
        JAMAdInterface obj = getAdObj(param.mType, getPlaceIdx(param.mCpPlaceId));
        if (obj != null) {
            obj.closeAd();
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(param.mType), " close config ad obj is null");
        }
    }

    public JAMAdAdapter getAdapter() {
        return adapter;
    }

    /**
     * On the first call it marks itself initialized, attaches the activity, sets the analytics
     * platform, loads parameters under a fixed key and creates the ad objects. Parameters must be
     * loaded before initSdk, since initAppLovinSdk reads keys from them. With isFullVer false only
     * this one-time part runs; each later call with true starts initSdk again.
     */
    public void setupAndInit(boolean isFullVer) {
        if (!initialized) {
            initialized = true;
            super.initActivity();
            JAMAdAnalytics.SetPlatform("max");


            String key = "6f96ab9b975d7acd1e7181251b43cc73";
            //初始化参数的载入
            setParaObject(key);

            //广告创建
            createAdCreators();
        }

        if (isFullVer) {
            initSdk();
            //debug code
            if (JAMDebug.IsDebug()) {
                DeviceUtils.showDebugInfo();
            }
        }
    }

    @Override
    protected void initSdk() {

        //log
        if (JAMDebug.IsAdLog()) {
            // Verbose logging is set on the calling thread before the task is queued, so it is
            // already on when initialize runs.
            AppLovinSdk.getInstance(getActivity()).getSettings().setVerboseLogging(true);
        }


        // Moves SDK setup off the calling thread; initSdk returns before the SDK starts.
        JAMThreadPool.Submit("applovin sdk init", () -> {
            initAppLovinSdk();
        });
    }

    @Override
    protected void initSubSdK() {
        super.initSubSdK();
    }

    /**
     * Builds a JSON event with a fresh random event id on each call, so two events for one ad get
     * distinct ids. The country code comes from the SDK configuration. On a JSONException a
     * warning is logged and the event is not sent.
     */
    protected void trackPangleRevenue(MaxAd ad) {
        AttributionTracker pangleTrack = (AttributionTracker) MainThreadExecutor.getAdapterManager().getAdapter("jam_pangle_track");
        //report ad revenue to pangle
        if (ad != null && pangleTrack != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("event_id", UUID.randomUUID());
                object.put("revenue", ad.getRevenue());
                object.put("country_code", AppLovinSdk.getInstance(getActivity()).getConfiguration().getCountryCode());
                object.put("network_name", ad.getNetworkName());
                object.put("ad_unit_id", ad.getAdUnitId());
                object.put("ad_format", ad.getFormat().toString());
                object.put("placement", ad.getPlacement());
                object.put("network_placement", ad.getNetworkPlacement());
                object.put("device_ad_mediation_platform", "applovin_max_sdk");

                JAMDebug.LogD("jam_max", "AdRevenue", JAMDebug.LogStr(object));

                pangleTrack.trackJsonEvent("AdRevenue", object);
            } catch (JSONException e) {
                JAMDebug.LogW("jam_max", "adRevenue pangle Json  error :", e.getLocalizedMessage());
            }
        }

    }

    @Override
    public void onDestroy() {
        // Pass-through, as are onPause, onResume and onStop below.
        super.onDestroy();
    }

    @Override
    public void onLoadAD(int adType, String placeId) {
        //debug Use
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(adType), " onLoad ad ", placeId);

        // Loads the place-index-1 object; placeId appears only in the log.
        JAMAdInterface obj = getAdObj(adType, 1);
        if (obj != null) {
            obj.loadAd();
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(adType), " close ad obj is null");
        }
    }

    @Override
    public void onLoadConfigAd(JAMAdParam param) {
        JAMAdInterface obj = getAdObj(param.mType, getPlaceIdx(param.mCpPlaceId));
        if (obj != null) {
            // Config loads call onInitLoad(true) on the resolved object instead of loadAd.
            obj.onInitLoad(true);
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(param.mType), " init config ad obj is null");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showAd(int adType, String placeId) {
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(adType), " showAd Ad ", placeId);
        // Unlike checkAD and onLoadAD, passes placeId to getAdObj as well as to showAd.
        JAMAdInterface obj = getAdObj(adType, 1, placeId);

        if (obj != null) {
            obj.showAd(placeId);
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(adType), " showAd Ad obj is null");
        }
    }

    @Override
    public void showAdInspector() {
        // Without an activity nothing is shown; otherwise the debugger is opened on the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLovinSdk.getInstance(getActivity()).showMediationDebugger();
                }
            });

        }
    }

    @Override
    public void showConfigAd(JAMAdParam param) {
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(param.mType), " show config ad placeId=", param.mCpPlaceId);

        JAMAdInterface obj = getAdObj(param.mType, getPlaceIdx(param.mCpPlaceId));

        if (obj != null) {
            // The resolved object's mType may differ from param.mType; that case is only logged,
            // and the ad is still shown.
            if (param.mType != obj.mType) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(obj.mType), " show config ad placeId2=", param.mCpPlaceId);
            }

            obj.showAd(param);
        } else {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(param.mType), " show config ad obj is null");
        }
    }
}
