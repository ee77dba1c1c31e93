/*
 * Manages a collection of ad objects keyed by "type_index" and handles how they are created,
 * looked up, scheduled and driven through the activity lifecycle. creatorAd builds the objects
 * from a section of the app config that setParaObject selects, and init must run first so that the
 * map exists. Lookups can fall back from a missing ad type to a related banner or interstitial
 * slot. Delayed work travels as Android Messages whose what value is an action base plus the ad
 * type, and myHandleMessage routes each one back to the ad object named in its bundle. Scenes
 * requested before initNewObjEnd are remembered so that the first ad can be shown once object
 * creation ends.
 */
package com.talrivel.ad.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talrivel.ad.JAMAdListener;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.JAMAdsType;
import com.talrivel.ad.data.JAMAdInfo;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.ad.data.JAMAdRevenueData;
import com.talrivel.ad.data.JAMAdSceneParam;
import com.talrivel.util.debug.JAMDebug;

import util.DeviceUtils;

import util.MessageDispatcher;

import app.config.AdResultCode;
import app.config.ParamKeys;

import core.MainThreadExecutor;

import track.JAMEventTrackName;

import attribution.AttributionTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base class for the ad adapters: it holds the ad objects, the first-scene bookkeeping and the
 * message plumbing that subclasses build on.
 */
public class JAMAdBase extends JAMAdSimpleBase {
    protected boolean mIsDebug = false;
    protected String mTagName = "jam_ad";
    protected boolean mIsLowEndDevice = false;
    protected boolean mIsAmazon = false;
    /**
     * Ad objects keyed by getAdKey, e.g. "2_1" for type 2, slot 1; null until init() runs.
     */
    protected Map<String, JAMAdInterface> mAdMap;
    //用于存放对应类型广告第一个被显示的场景
    protected Map<String, String> mFirstShowScene;
    /**
     * Receives ad events; OnFailed reads the listener of the base registered as "jam_ad", not
     * necessarily this one.
     */
    protected JAMAdListener mListener;
    //场景对象是否创建结束
    private boolean isNewObjEnd = false;
    /**
     * 设置监听
     *
     * @param pListener 参数
     */
    public void setListener(JAMAdListener pListener) {
        this.mListener = pListener;
    }
    public JAMAdListener getListener() {
        return mListener;
    }
    public boolean isAmazon() {
        return mIsAmazon;
    }
    /**
     * Returns false in this base class.
     */
    public boolean isShowAds() {
        return false;
    }
    public boolean isInterstitial() {
        return false;
    }
    public Map<String, JAMAdInterface> getAdMap() {
        return mAdMap;
    }
    /**
     * Keys are "type_idx"; type 8 with idx 1 gives "8_1", which is the format initNewObjEnd looks
     * up.
     */
    protected String getAdKey(final int type, final int idx) {
        return type + "_" + idx;
    }
    public String getTagName() {
        return mTagName;
    }
    public boolean getIsLowEndDevice() {
        return mIsLowEndDevice;
    }
    protected void addFirstShowScene(String mapKey, String scene) {
        // Only the first scene per key is kept, and only while the first-scene map is still alive;
        // later or duplicate requests are ignored.
        if (!isNewObjEnd && mFirstShowScene != null && !mFirstShowScene.containsKey(mapKey)) {
            JAMDebug.LogD(mTagName, "AddFirstShowScene()=> ", mapKey, scene);
            mFirstShowScene.put(mapKey, scene);
        }
    }
    protected JAMAdInterface getAdObj(String key) {
        if (mAdMap != null && mAdMap.containsKey(key)) {
            return mAdMap.get(key);
        }
        return null;
    }
    public JAMAdInterface getAdObj(final int type, final int placeIdx) {
        return getAdObj(type, placeIdx, true);
    }
    /**
     * Scene-aware lookup. On a miss it records the scene as the first one wanted for this key,
     * then for native banner or graphic interstitial it retries slot 1 of bottom banner or
     * interstitial with the same scene, so the scene is recorded under both keys.
     */
    protected JAMAdInterface getAdObj(int type, int placeIdx, String scene) {
        String mapKey = getAdKey(type, placeIdx);
        JAMAdInterface jai = getAdObj(mapKey);
        if (jai == null) {
            addFirstShowScene(mapKey, scene);
        }
        if (jai == null) {
            if (type == JAMAdsType.AT_Banner_Native) {
                jai = getAdObj(JAMAdsType.AT_Banner_Bottom, 1, scene);
            } else if (type == JAMAdsType.AT_IntGraphic) {
                jai = getAdObj(JAMAdsType.AT_Interstitial, 1, scene);
            }
        }
        return jai;
    }
    /**
     * With allowFallback set, a missing collapsible, native or graphic ad falls back to slot 1 of
     * a plain banner or interstitial. The fallback goes through the public two-argument overload,
     * but none of the target types has a fallback of its own, so the chain stops after one hop.
     */
    protected JAMAdInterface getAdObj(final int type, final int placeIdx, boolean allowFallback) {
        String mapKey = getAdKey(type, placeIdx);
        JAMAdInterface jai = getAdObj(mapKey);
        if (jai == null && allowFallback) {
            //进行广告替补
            if (type == JAMAdsType.CollapsibleBanner) {
                JAMDebug.LogD(mTagName, "GetAdObj()=>", JAMDebug.LogAdType(type), " to Banner_Bottom");
                jai = getAdObj(JAMAdsType.AT_Banner_Bottom, 1);
            } else if (type == JAMAdsType.CollapsibleBannerTop) {
                JAMDebug.LogD(mTagName, "GetAdObj()=>", JAMDebug.LogAdType(type), " to Banner_Bottom");
                jai = getAdObj(JAMAdsType.AT_Banner_Top, 1);
            } else if (type == JAMAdsType.AT_Banner_Native) {
                JAMDebug.LogD(mTagName, "GetAdObj()=>", JAMDebug.LogAdType(type), " to Banner_Bottom");
                jai = getAdObj(JAMAdsType.AT_Banner_Bottom, 1);
            } else if (type == JAMAdsType.AT_IntGraphic) {
                JAMDebug.LogD(mTagName, "GetAdObj()=>", JAMDebug.LogAdType(type), " to Interstitial");
                jai = getAdObj(JAMAdsType.AT_Interstitial, 1);
            }
        }
        return jai;
    }
    /**
     * Both a null scene and a scene that the scene manager does not know give slot 1.
     */
    public int getPlaceIdx(String scene) {
        if (scene == null) {
            return 1;
        }
        JAMAdSceneParam jasParam = MainThreadExecutor.getSceneManager().getSceneParam(scene);
        if (jasParam == null) {
            JAMDebug.LogW(mTagName, "GetPlaceIdx()=> JAMAdBase GetPlaceIdx scene id ", scene, " is null , return default 1");
            return 1;
        }
        return jasParam.Idx;
    }
    /**
     * Returns an empty string for an unknown scene instead of null, so callers can use the result
     * directly.
     */
    public String getPlaceScene(String scene) {
        JAMAdSceneParam jasParam = MainThreadExecutor.getSceneManager().getSceneParam(scene);
        if (jasParam == null) {
            JAMDebug.LogE(mTagName, "GetPlaceScene()=> scene id " + scene + " is null");
            return "";
        }
        return jasParam.Value;
    }
    public <T extends JAMAdInterface> void creatorAd(final String key, final Class<T> cls, final int type, final JAMAdBase adBase) {
        creatorAd(key, "", cls, type, adBase);
    }
    /**
     * Each unit in the key's list becomes one object of cls, built through its (Activity,
     * JAMAdParamUnit, int) constructor. Index i gives slot i + 1, so three units of type 2 become
     * "2_1", "2_2" and "2_3". The unit at the same position in key2's list, if there is one, is
     * attached as the second parameter set. Any exception, such as a missing constructor, is
     * logged and ends the loop, but objects already put in the map stay there.
     */
    public <T extends JAMAdInterface> void creatorAd(final String key, final String key2, final Class<T> cls, final int type, final JAMAdBase adBase) {
        try {
            if (mParaObject != null) {
                JSONObject paramObj = mParaObject.getJSONObject(key);
                JSONObject paramObj2 = null;
                JSONArray unitList2 = null;
                // An empty key2 means there is no second parameter list; a key2 that names no
                // config section leaves unitList2 null and nothing is paired.
                if (!key2.isEmpty()) {
                    paramObj2 = mParaObject.getJSONObject(key2);
                    if (paramObj2 != null) {
                        unitList2 = paramObj2.getJSONArray(ParamKeys.PARAM_LIST);
                    }
                }
                if (paramObj != null) {
                    JSONArray unitList = paramObj.getJSONArray(ParamKeys.PARAM_LIST);
                    for (int i = 0; i < unitList.size(); i++) {
                        JAMAdParamUnit param = unitList.getObject(i, JAMAdParamUnit.class);
                        T interfaceObj = cls.getConstructor(Activity.class, JAMAdParamUnit.class, int.class).newInstance(getActivity(), param, type);
                        interfaceObj.SetIdx(i + 1);
                        // AUTO_INIT is read from the whole section, so every unit in the list
                        // shares it; initSubSdK checks it for 0 or 1.
                        interfaceObj.AutoInit = paramObj.getInteger(ParamKeys.AUTO_INIT);
                        // The loading timing is only set when the config has it, so the object
                        // keeps its own default otherwise.
                        if (paramObj.getInteger(ParamKeys.LOADING_TIMING) != null) {
                            interfaceObj.mLoadingTiming = paramObj.getInteger(ParamKeys.LOADING_TIMING);
                        }
                        interfaceObj.setAdBase(adBase);
                        String mapKey = getAdKey(type, interfaceObj.mIdx);
                        interfaceObj.SetMapKey(mapKey);
                        // Needs init() to have created mAdMap. An existing object with the same
                        // type and slot is replaced.
                        mAdMap.put(mapKey, interfaceObj);
                        if (paramObj2 != null && unitList2 != null && i < unitList2.size()) {
                            interfaceObj.mParamAd2 = unitList2.getObject(i, JAMAdParamUnit.class);
                        }
                        JAMDebug.LogD(mTagName, "CreatorAd()=> ", JAMDebug.LogAdType(interfaceObj.mType), ": value:", param.Value, ": otherValue:", param.OtherValue);
                    }
                } else {
                    JAMDebug.LogW(mTagName, "CreatorAd()=> ", JAMDebug.LogAdType(type), " is not creator, param id is null");
                }
            } else {
                JAMDebug.LogE(mTagName, new Exception("CreatorAd  mParaObject id is null"));
            }
        } catch (Exception e) {
            JAMDebug.LogE(mTagName, e);
        }
    }
    public void showAdInspector() {
    }
    /**
     * The lifecycle callbacks forward to every ad object in the map and skip null values.
     */
    @Override
    public void onPause() {
        Set<String> keys = mAdMap.keySet();
        for (String key : keys) {
            JAMAdInterface jai = mAdMap.get(key);
            if (jai != null) {
                jai.onPause();
            }
        }
    }
    @Override
    public void onResume() {
        Set<String> keys = mAdMap.keySet();
        for (String key : keys) {
            JAMAdInterface jai = mAdMap.get(key);
            if (jai != null) {
                jai.onResume();
            }
        }
    }
    @Override
    public void onStop() {
        Set<String> keys = mAdMap.keySet();
        for (String key : keys) {
            JAMAdInterface jai = mAdMap.get(key);
            if (jai != null) {
                jai.onStop();
            }
        }
    }
    public void enterForeground() {
    }
    @Override
    public void onDestroy() {
        Set<String> keys = mAdMap.keySet();
        for (String key : keys) {
            JAMAdInterface jai = mAdMap.get(key);
            if (jai != null) {
                jai.onDestroy();
            }
        }
        // The map is cleared after every object has had onDestroy, so nothing is looked up again
        // once the parent teardown runs.
        mAdMap.clear();
        super.onDestroy();
    }
    //切换场景修改广告控件的去向
    public void changeScene(JAMAdInterface jamAdInterface) {
        if (jamAdInterface != null) {
            if (jamAdInterface.mType == JAMAdsType.AT_Banner_Native && !jamAdInterface.mIsLoaded) {
                JAMAdInterface jai = getAdObj(JAMAdsType.AT_Banner_Bottom, 1);
                if (jai != null && jai.mIsLoaded) {
                    jamAdInterface.mAdStatus = JAMAdsStatus.Ad_Close;
                    JAMDebug.LogW(mTagName, "ChangeScene()=> Banner_Native change Banner_Bottom");
                    jai.showAd(jamAdInterface.mPlaceId);
                }
            }
        }
    }
    protected String getAppId() {
        return mParaObject.getString("530622f1e6847c19f661f5c506f76d78");
    }
    protected String getAppKey() {
        return mParaObject.getString("81f206648ae39dd45ef5e94eddb4bd12");
    }
    protected String getApplovinSdkKey() {
        // Unlike the two getters above, this one checks for a missing config section and returns
        // an empty string.
        if (mParaObject != null) {
            return mParaObject.getString("4f9fc800a17358c63b21b09aee075547");
        }
        return "";
    }
    @Override
    protected void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        mAdMap = new HashMap<>();
        mFirstShowScene = new HashMap<>();
    }
    /**
     * Picks this adapter's section of the app config by key. If there is no config at all,
     * mParaObject keeps whatever value it had before, and the null check below reports it.
     */
    protected void setParaObject(String key) {
        if (MainThreadExecutor.getConfigManager().getConfig() != null) {
            mParaObject = MainThreadExecutor.getConfigManager().getConfig().getJSONObject(key);
        } else {
            JAMDebug.LogE(mTagName, "Init()=> para object is null");
        }
        if (mParaObject == null) {
            JAMDebug.LogE(mTagName, new Exception("set para object in null"));
        }
    }
    protected void init(Activity mainActivity, boolean isWEI) {
    }
    @Override
    protected void initActivity() {
        // init() comes first so the maps exist before scene data is registered or any ad object is
        // created.
        init();
        //数据注册
        MainThreadExecutor.getSceneManager().setAdSceneData();
        if (JAMDebug.IsDebug()) {
            JAMDebug.LogD(mTagName, "Init()=> admob id:",
                DeviceUtils.getMetaData("com.google.android.gms.ads.APPLICATION_ID")
            );
        }
    }
    //加载广告
    protected void initAd(Activity activity) {
    }
    //消息 8003 到达时调用
    protected void initMain() {
    }
    //场景对象创建结束后调用，显示等待中的首个场景广告
    protected void initNewObjEnd() {
        // Setting the flag first stops addFirstShowScene from recording anything more. Slot "8_1"
        // is tried first, and "2_1" is shown only if "8_1" showed nothing, so at most one waiting
        // ad is shown here.
        isNewObjEnd = true;
        if (!checkFirstAdInterface("8_1")) {
            checkFirstAdInterface("2_1");
        }
        // The map is dropped after this single pass, so checkFirstAdInterface returns false from
        // now on.
        if (mFirstShowScene != null) {
            mFirstShowScene.clear();
            mFirstShowScene = null;
        }
    }
    //检查第一个控件对象是否为Ad_None并拥有第一个加载场景，则调用
    private boolean checkFirstAdInterface(final String key) {
        if (mFirstShowScene == null) {
            return false;
        }
        JAMAdInterface jai = getAdObj(key);
        // An ad is only shown if it is still in Ad_None and a scene was requested for it before
        // creation ended.
        if (jai != null && jai.mAdStatus == JAMAdsStatus.Ad_None) {
            if (mFirstShowScene.containsKey(key)) {
                String scene = mFirstShowScene.get(key);
                jai.showAd(scene);
                return true;
            }
        }
        return false;
    }
    /**
     * Schedules initialisation for every ad. An ad with AutoInit 0 is only scheduled when the
     * scene manager holds a pending load request for its key, and that request is removed so it is
     * not used again. An ad with AutoInit 1 is always scheduled. Delay is in seconds: 5 becomes a
     * 5000 ms wait. The SDK is marked as started only after all entries have been scheduled.
     */
    protected void initSubSdK() {
        JAMDebug.LogD(mTagName, "InitSubSdK()=> Start the initial scene SDK.");
        Set<Map.Entry<String, JAMAdInterface>> set = mAdMap.entrySet();
        for (Map.Entry<String, JAMAdInterface> entry : set) {
            final String key = entry.getKey();
            final JAMAdInterface value = entry.getValue();
            if (MainThreadExecutor.getSceneManager().getLoadAdParam(key) != null && value.AutoInit == 0) {
                sendMessageDelayed(key, "52efac29eef228310677fab0b8d2656b", value.mType, ((long) value.mParamAd.Delay) * 1000);
                MainThreadExecutor.getSceneManager().deleLoadAdParam(key);
                continue;
            }
            if (value.AutoInit == 1) {
                sendMessageDelayed(key, "52efac29eef228310677fab0b8d2656b", value.mType, ((long) value.mParamAd.Delay) * 1000);
            }
        }
        MainThreadExecutor.getSdkManager().setSdkStarted(true);
    }
    /**
     * Packs the map key, the action and the type into a pooled bundle; the overload below turns
     * the action into the message's what value.
     */
    public void sendMessageDelayed(String mapKey, String action, int type, long delay) {
        Bundle bundle = MessageDispatcher.obtainBundle();
        bundle.putString(ParamKeys.MAP_KEY, mapKey);
        bundle.putString(ParamKeys.ACTION_NAME, action);
        bundle.putInt("Type", type);
        sendMessageDelayed(bundle, type, delay);
    }
    public void sendMessageDelayed(Bundle bundle, int type, long delay) {
        if (bundle != null) {
            Message msg = Message.obtain();
            String action = bundle.getString(ParamKeys.ACTION_NAME);
            if (action != null) {
                // what is the action's base plus the ad type, so with type 3 an action whose base
                // is 191000 becomes 191003; removeMessages uses the same formula to cancel it.
                msg.what = getWhatValue(action) + type;
                msg.setData(bundle);
                MainThreadExecutor.getMessageQueue().sendDelayed(msg, delay);
            } else {
                // A bundle without an action is not queued; a null bundle is ignored without
                // logging.
                JAMDebug.LogE("jam_ad", new Exception("SendMessageDelayed actionName is null"));
            }
        }
    }
    public void sendMessageDelayed(int what, long delay) {
        MainThreadExecutor.getMessageQueue().sendDelayed(what, delay);
    }
    public void removeMessages(String action, int type) {
        int what = getWhatValue(action) + type;
        MainThreadExecutor.getMessageQueue().removeMessage(what);
    }
    @Override
    public void myHandleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            // 8003 is handled before any bundle lookup, and the bundle still goes to the
            // dispatcher afterwards.
            if (msg.what == 8003) {
                initMain();
            } else {
                final String action = bundle.getString(ParamKeys.ACTION_NAME);
                final String mapKey = bundle.getString(ParamKeys.MAP_KEY);
                JAMAdInterface jai = getAdObj(mapKey);
                // Messages whose map key matches no ad object, or that have no action, reach only
                // the dispatcher.
                if (jai != null && action != null) {
                    switch (action) {
                    case "52efac29eef228310677fab0b8d2656b":
                        jai.initAd();
                        break;
                    case "d7753e0057bc3b36a113fef663691dbc":
                        jai.setAdStatus(JAMAdsStatus.Ad_None);
                        break;
                    case "6059534de670542dbe86d19abc988df1":
                        // Loading is refused until the object reports it is initialised; the error
                        // is logged and the message is dropped.
                        if (jai.mIsInit) {
                            jai.loadAd();
                        } else {
                            JAMDebug.LogE("jam_ad", new Exception(jai.mMapKey + " Not initialized yet"));
                        }
                        break;
                    case "0e659cb2c419c630ff68fa7d0b06b899":
                        jai.CheckStatus();
                        break;
                    case "15b3271a908631812b09b1b03a973b85":
                        jai.OnAdShowFailed();
                        break;
                    default:
                        break;
                    }
                }
            }
            // Every message with a bundle is passed on to the dispatcher after local handling,
            // including 8003 and unknown actions.
            MessageDispatcher.dispatch(bundle);
        }
    }
    //将动作名映射为消息的基础 what 值
    protected int getWhatValue(String action) {
        // Unknown actions map to 190000. Since the bases are 1000 apart, a type of 1000 or more
        // would produce the same what as another action.
        int what = 190000;
        switch (action) {
        case "52efac29eef228310677fab0b8d2656b":
            what = 191000;
            break;
        case "d7753e0057bc3b36a113fef663691dbc":
            what = 193000;
            break;
        case "6059534de670542dbe86d19abc988df1":
            what = 192000;
            break;
        case "0e659cb2c419c630ff68fa7d0b06b899":
            what = 194000;
            break;
        case "15b3271a908631812b09b1b03a973b85":
            what = 195000;
            break;
        default:
            break;
        }
        return what;
    }
    public void OnFailed(int type, String placeId) {
        // Looks up the base registered as "jam_ad" instead of using this instance, and reports the
        // failure to that base's listener through the reward callback with the CALL_FAILED code.
        JAMAdBase mAdBase = MainThreadExecutor.getAdapterManager().getAdBase("jam_ad");
        if (mAdBase != null && mAdBase.getListener() != null) {
            JAMAdInfo adInfo = JAMAdInfo.Create();
            adInfo.mType = type;
            adInfo.mStatus = AdResultCode.CALL_FAILED.getCode();
            adInfo.mPlaceId = placeId;
            mAdBase.getListener().onVideoAdReward(adInfo);
            // The info object is recycled as soon as the callback returns, so a listener should
            // copy any fields it needs to keep.
            JAMAdInfo.Recycle(adInfo);
        }
    }
    protected void trackAdRevenue(String mAdPlatform, final int type, String mCurrency,
        String mCurrency_micro, double mRevenue, long mRevenue_micro, String mAdUnitId, String mNetworkName, String mAdPlaceId
    ) {
        JAMAdRevenueData adRevenuedata = JAMAdRevenueData.Create();
        adRevenuedata.eventType = "AdRevenue";
        adRevenuedata.adPlatform = mAdPlatform;
        adRevenuedata.currency = mCurrency;
        adRevenuedata.currency_micro = mCurrency_micro;
        adRevenuedata.revenue = mRevenue;
        adRevenuedata.revenue_micro = mRevenue_micro;
        adRevenuedata.adUnitId = mAdUnitId;
        // Types not listed here leave adFormat unset.
        if (type == JAMAdsType.AT_Banner_Bottom || type == JAMAdsType.AT_Banner_Top) {
            adRevenuedata.adFormat = "Banner";
        } else if (type == JAMAdsType.AT_Interstitial) {
            adRevenuedata.adFormat = "Interstitial";
        } else if (type == JAMAdsType.AT_RewardVideo) {
            adRevenuedata.adFormat = "Rewarded";
        } else if (type == JAMAdsType.AT_Banner_Native || type == JAMAdsType.AT_Native) {
            adRevenuedata.adFormat = "Native";
        } else if (type == JAMAdsType.AT_Splash) {
            adRevenuedata.adFormat = "App Open";
        }
        // This log runs before the placement id and network name are filled in, so it does not
        // show them.
        JAMDebug.LogD(mTagName, "trackAdRevenue = ", JAMDebug.LogStr(adRevenuedata));
        adRevenuedata.mAdPlaceId = mAdPlaceId;
        adRevenuedata.networkName = mNetworkName;
        //singular
        AttributionTracker mAttributionTracker = MainThreadExecutor.getAdapterManager().getAttributionTracker("jam_singular");
        // The attribution tracker is optional; revenue is still sent to the event manager when it
        // is absent.
        if (mAttributionTracker != null) {
            mAttributionTracker.trackAdRevenue(adRevenuedata);
        }
        //oppo
        MainThreadExecutor.getEventManager().trackEvent(JAMEventTrackName.OppoTrackMgr,
            "10f9ae8dc71f81e1d1c3491e2e31ef36", adRevenuedata
        );
        // Recycled only after both consumers have been called with it.
        adRevenuedata.Recycle();
    }
}
