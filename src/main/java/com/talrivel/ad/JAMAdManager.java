/*
 * Routes game requests to show, check, close or preload ads. The two icon-style families go to
 * their own modules and every other type goes to the module found under "jam_ad". AddAdObject
 * parses remote placement configs and stores them by placement id, and also by an "adType_idx"
 * group key. checkAdStatus gates each show on the config's status, total cap, protection time and
 * cooldown, and noteAdData updates the persisted count and last-show time after a show. Before
 * showing, checking or closing, checkCanReplaceAdType may swap a banner or interstitial type for
 * its native partner. checkAdStatus writes isRemoteAd, and its callers read that flag right
 * afterwards, so the two calls must stay paired.
 */
package com.talrivel.ad;

import android.app.Activity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.talrivel.ad.base.JAMAdBase;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.base.JAMAdSimpleBase;
import com.talrivel.ad.data.JAMAdCondition;
import com.talrivel.ad.data.JAMAdConfigData;
import com.talrivel.ad.data.JAMAdInfo;
import com.talrivel.ad.data.JAMAdObject;
import com.talrivel.ad.data.JAMAdParam;
import com.talrivel.ad.data.JAMAdRemoteData;
import com.talrivel.ad.data.JAMAdSceneParam;
import com.talrivel.util.JAMBundle;
import com.talrivel.util.debug.JAMDebug;

import callback.CmpCallback;

import util.DeviceUtils;
import util.LocalStore;
import util.ReflectUtils;

import app.config.AdResultCode;
import app.config.MarketChannel;
import app.config.ParamKeys;

import core.MainThreadExecutor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import track.JAMEventTrackName;

import parse.ParseUtils;

import cmp.GoogleCmp;

public class JAMAdManager{



    /**
     * Sends one analytics event per shown ad. Interstitials use the interstitial event id and
     * every other type uses the video id. The place id is attached under two keys, along with the
     * level text.
     */
    public static void adTrack(int adType, String placeId, String level) {
        String eventId = "game_ad_video";
        if (adType == JAMAdsType.AT_Interstitial) {
            eventId = "game_ad_interstitial";
        }

        JAMBundle bundle = JAMBundle.obtainWithString(ParamKeys.configValue50, level);
        bundle.putString(ParamKeys.configValue52, placeId);
        bundle.putString("source", placeId);

        MainThreadExecutor.getTracker().trackEvent(JAMEventTrackName.CyreLio, "a7632c80b3c984356796bbdc6b900911", eventId, bundle);
        // The bundle is recycled once trackEvent returns, so nothing may hold on to it afterwards.
        bundle.recycle();
    }




    /**
     * Load requests kept while the ad module is missing, keyed "type_paramIdx" (type 3, index 1
     * gives "3_1"); filled by onLoadConfigAd.
     */
    private Map<String,JAMAdParam> mAdParams;
    /**
     * Scene parameters keyed by placement id, built once by setAdSceneData.
     */
    protected Map<String, JAMAdSceneParam> mSceneMap;
    /**
     * Cached by getAdBase; while it stays null, every getAdBase call retries the module lookup.
     */
    JAMAdBase mAdBase;
    /**
     * Copy of a show request held while the consent form is open; the form callback replays and
     * recycles it.
     */
    private JAMAdParam mPendingAdParam;

    public void init(){

    }

    /**
     * The first request for a key wins; a later request with the same type and index is dropped,
     * not overwritten.
     */
    private void addLoadAdParam(JAMAdParam data){
        if(mAdParams == null){
            mAdParams = new HashMap<String, JAMAdParam>();
        }

        String key = data.mType + "_" + data.mParamIdx;
        if(!mAdParams.containsKey(key)){
            mAdParams.put(key, data);
        }
    }

    /**
     * The key must use the same "type_paramIdx" form that addLoadAdParam builds.
     */
    public void deleLoadAdParam(String key){
        if(mAdParams != null) {
            mAdParams.remove(key);
        }
    }

    public JAMAdParam getLoadAdParam(String key){
        if(mAdParams != null && mAdParams.containsKey(key)) {
            return mAdParams.get(key);
        }
        return null;
    }

    public JAMAdBase getAdBase(){
        if(mAdBase == null)
            mAdBase = MainThreadExecutor.getModuleManager().getModule("jam_ad");
        return mAdBase;
    }

    /**
     * Returns null in two cases: when the map was never built (a warning is logged) and, silently,
     * when the placement is absent.
     */
    public JAMAdSceneParam getSceneParam(String placeId){
        if(mSceneMap != null) {
            if(mSceneMap.containsKey(placeId))
                return mSceneMap.get(placeId);
        } else{
            JAMDebug.LogW("jam_ad","GetParamIdx()=> JAMAdBase GetParamIdx mSceneMap or mAdSceneObject is null");
        }
        return null;
    }

    public Map<String, JAMAdSceneParam> getSceneMap(){
        return mSceneMap;
    }

    /**
     * Maps the three counter keys to the request's game count, round count and stage; any other
     * key yields 0.
     */
    int getParamByKey(String key, JAMAdParam data){
        if(Objects.equals(key, ParamKeys.configValue25))
            return data.mGameCount;
        if(Objects.equals(key, ParamKeys.configValue26))
            return data.mRoundCount;
        if(Objects.equals(key, ParamKeys.configValue27))
            return data.mStage;
        return 0;
    }

    /**
     * Returns true only when the placement has a remote config that is enabled, is under its Total
     * cap, has passed its protection time, and is either unshown or past its cooldown. As a side
     * effect it sets isRemoteAd only when a config exists for the place id. Callers read a false
     * result together with a false isRemoteAd as "unconfigured, fall back to the module check".
     */
    private boolean checkAdStatus(JAMAdParam data){
        // Reset first so that a value left by an earlier call is never read.
        isRemoteAd = false;
        if(mRemoteConfigAdObjects.containsKey(data.mCpPlaceId)){
            isRemoteAd = true;
            JAMAdObject object = mRemoteConfigAdObjects.get(data.mCpPlaceId);
            if(object != null){
                // Read as milliseconds and compared with ProtectionTime seconds, so a
                // ProtectionTime of 60 needs 60000 ms of foreground time.
                long elapsedRealtime = MainThreadExecutor.getLifecycleService().elapsed();
                if(object.mAdConfigData.Status == 0) {
                    String errorMsg = "checkAdStatus Ads is closed！ " + object.mAdConfigData.toString();
                    JAMDebug.LogD("jam_ad", errorMsg);
                    MainThreadExecutor.getTracker().logMessage(JAMEventTrackName.JAMFBCrashlytics, "b96778e7fd8aacc55a392d20e8c1faf4", errorMsg);
                    return false;
                }
                // With Total 3 and mCount 3 the ad is blocked; a Total of 9999 means no cap.
                if(object.mCount >= object.mAdConfigData.Total && object.mAdConfigData.Total != 9999){
                    String errorMsg = "checkAdStatus Ads have been shown! target =" + object.mAdConfigData.Total + "; curCount=" + object.mCount;
                    MainThreadExecutor.getTracker().logMessage(JAMEventTrackName.JAMFBCrashlytics, "b96778e7fd8aacc55a392d20e8c1faf4", errorMsg);
                    JAMDebug.LogD(errorMsg);
                    return false;
                }
                // Below the protection time, control drops to the final return false without
                // logging anything.
                if(elapsedRealtime >= object.mAdConfigData.ProtectionTime * 1000L){
                    if(object.mLastTime == 0) {
                        //not shown yet
                        return true;
                    }

                    // With CdTime 30 and a last show 20000 ms ago, 20000 < 30000, so the ad is
                    // blocked.
                    long curTime = System.currentTimeMillis() - object.mLastTime;
                    if(curTime >= object.mAdConfigData.CdTime * 1000L){
                        //cd time passed
                        return true;
                    }
                    String errorMsg = "checkAdStatus Ad cd! targetCd =" + object.mAdConfigData.CdTime + "; curTime=" + curTime;
                    MainThreadExecutor.getTracker().logMessage(JAMEventTrackName.JAMFBCrashlytics, "b96778e7fd8aacc55a392d20e8c1faf4", errorMsg);
                    JAMDebug.LogD(errorMsg);
                    return false;
                }
            }
        } else{
            String errorMsg = " checkAdStatus RemoteConfig Ads is null！placeId:" + data.mCpPlaceId;
            JAMDebug.LogW("jam_ad", JAMDebug.LogAdType(data.mType), errorMsg);
        }
        return false;
    }

    /**
     * A placement already known only gets its config replaced, keeping its count and last time. A
     * new placement loads its persisted count from "Ad_"+placeId. It joins the group map only if
     * no earlier placement holds the same "AdType_AdIdx" key. Parse errors are logged and ignored.
     */
    public void AddAdObject(String adObject) {
        try {
            JAMAdConfigData jamadConfigData = JSON.parseObject(adObject, JAMAdConfigData.class);
            if(mRemoteConfigAdObjects.containsKey(jamadConfigData.CpPlaceId)){
                JAMAdObject object = mRemoteConfigAdObjects.get(jamadConfigData.CpPlaceId);
                if(object != null){
                    object.mAdConfigData = jamadConfigData;
                }
            } else{
                JAMAdObject object = new JAMAdObject();
                object.mAdConfigData = jamadConfigData;
                object.mCount = LocalStore.getInt("Ad_" + object.mAdConfigData.CpPlaceId);

                mRemoteConfigAdObjects.put(object.mAdConfigData.CpPlaceId, object);

                String groupKey = object.mAdConfigData.AdType + "_" + object.mAdConfigData.AdIdx;
                if(!mAdObjectGroups.containsKey(groupKey)){
                    mAdObjectGroups.put(groupKey, object);
                }
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_ad", e);
        }
    }

    public JAMAdObject GetAdObject(String placeId) {
        return mRemoteConfigAdObjects.get(placeId);
    }

    /**
     * Returns the first placement registered for that type and index, per AddAdObject.
     */
    public JAMAdObject getAdObjectByIdx(int adType, int idx) {
        String key = adType + "_" + idx;
        return mAdObjectGroups.get(key);
    }

    /**
     * False whenever the ad module is not loaded.
     */
    boolean getCanShowAd(JAMAdParam data){
        if(getAdBase() != null){
            return getAdBase().checkConfigAd(data);
        }
        return false;
    }

    boolean getCanReplaceAdType(int type){
        if(type == JAMAdsType.AT_Banner_Bottom || type == JAMAdsType.AT_Banner_Top || type == JAMAdsType.AT_Interstitial
        || type == JAMAdsType.AT_Banner_Native_Top || type == JAMAdsType.AT_Banner_Native
         || type == JAMAdsType.AT_Native_Int)
            return true;
        return false;
    }

    /**
     * Mutates and returns the same object. It swaps only within three pairs: bottom banner with
     * native banner, top banner with native top banner, and interstitial with native interstitial.
     * The swap happens only when the config's AdType is the partner type. For example, a request
     * of type 2 whose config says 8 becomes 8, and then reverts to 2 if the module cannot show 8.
     * Any other mismatch leaves the type unchanged.
     */
    JAMAdParam checkCanReplaceAdType(JAMAdParam adParam){
        if(!mRemoteConfigAdObjects.isEmpty() && getCanReplaceAdType(adParam.mType) && mRemoteConfigAdObjects.containsKey(adParam.mCpPlaceId)){
            JAMAdObject object = mRemoteConfigAdObjects.get(adParam.mCpPlaceId);
            if(object != null && object.mAdConfigData.AdType != adParam.mType){

                int _type = adParam.mType;

                if(_type == JAMAdsType.AT_Banner_Bottom && object.mAdConfigData.AdType == JAMAdsType.AT_Banner_Native){
                    adParam.mType = object.mAdConfigData.AdType;
                } else if(_type == JAMAdsType.AT_Banner_Native && object.mAdConfigData.AdType == JAMAdsType.AT_Banner_Bottom){
                    adParam.mType = object.mAdConfigData.AdType;
                }
                else if(_type == JAMAdsType.AT_Banner_Top && object.mAdConfigData.AdType == JAMAdsType.AT_Banner_Native_Top){
                    adParam.mType = object.mAdConfigData.AdType;
                }
                else if(_type == JAMAdsType.AT_Banner_Native_Top && object.mAdConfigData.AdType == JAMAdsType.AT_Banner_Top){
                    adParam.mType = object.mAdConfigData.AdType;
                }
                else if(_type == JAMAdsType.AT_Interstitial && object.mAdConfigData.AdType == JAMAdsType.AT_Native_Int){
                    adParam.mType = object.mAdConfigData.AdType;
                }
                else if(_type == JAMAdsType.AT_Native_Int && object.mAdConfigData.AdType == JAMAdsType.AT_Interstitial){
                    adParam.mType = object.mAdConfigData.AdType;
                }

                if(_type != adParam.mType && !getCanShowAd(adParam)){
                    adParam.mType = _type;
                }
            }
        }
        return adParam;
    }

    /**
     * Icon_AppLuck goes to "jam_appluck" and types 200 to 204 go to "jam_odeeo"; these paths
     * return false. Other types use the main module. A placement that passes checkAdStatus is
     * shown. A configured placement that fails reports OnFailed. An unconfigured placement is
     * shown through showConfigAd2 without throttling.
     */
    boolean onShowConfigAd(JAMAdParam adParam){
        boolean isSucc = false;

        if (adParam == null)
            return isSucc;


        adParam = checkCanReplaceAdType(adParam);

        if (adParam.mType == JAMAdsType.Icon_AppLuck) {
            JAMAdSimpleBase adSimpleBase = (JAMAdSimpleBase) MainThreadExecutor.getModuleManager().findModule("jam_appluck");
            if (adSimpleBase != null) {
                adSimpleBase.showAd(adParam);
            }
        } else if (adParam.mType >= JAMAdsType.PicIcon && adParam.mType <= JAMAdsType.RewardedIcon) {
            JAMAdSimpleBase adSimpleBase = MainThreadExecutor.getModuleManager().getModule("jam_odeeo");
            if (adSimpleBase != null) {
                adSimpleBase.showConfigAd(adParam);
            }
        } else if (getAdBase() != null) {
            if (this.checkAdStatus(adParam)) {
                isSucc = this.showConfigAd2(adParam);
            } else {
                // isRemoteAd was set by the checkAdStatus call just above.
                if(isRemoteAd){
                    JAMDebug.LogI("jam_ad","Ad not filling well！" + adParam.mCpPlaceId);
                    getAdBase().OnFailed(adParam.mType, adParam.mCpPlaceId);
                } else{
                    isSucc = this.showConfigAd2(adParam);
                }
            }
        } else{
            JAMDebug.LogE("jam_ad", "Ad lib does not exist ");
            // Without the ad module, only the white-package channel answers. It reports a
            // successful reward to the game through a method found by reflection.
            if(DeviceUtils.getChannel().equals(MarketChannel.WhitePackage.getParamValue())) {
                try {
                    JAMAdInfo adinfo = JAMAdInfo.Create();
                    adinfo.mType = adParam.mType;
                    adinfo.mStatus = AdResultCode.CALL_SUCCESS.getCode();
                    adinfo.mPlaceId = adParam.mCpPlaceId;

                    // Tries the first bridge method and otherwise a second that also takes the
                    // current Activity. isSucc becomes true even when neither method is found.
                    Method method = ReflectUtils.getMethod("com.talrivel.service.JAMPushMessageToUnity", "OnVideoAdReward", JAMAdInfo.class);
                    if (method == null) {
                        JAMDebug.LogE("jam_ad", "not is unity");
                        Method methodC2d = ReflectUtils.getMethod("com.talrivel.base.PushJniService", "OnVideoAdRewardTest", Activity.class, JAMAdInfo.class);
                        if (methodC2d != null) {
                            methodC2d.invoke(this, MainThreadExecutor.getActivityHolder().getActivity(), adinfo);
                        } else {
                            JAMDebug.LogE("jam_ad", "not get cocos2dx");
                        }
                    } else {
                        method.invoke(this, adinfo);
                    }
                    JAMAdInfo.Recycle(adinfo);
                    isSucc = true;
                } catch (Exception e) {
                    JAMDebug.LogE("jam_ad", e.getMessage());
                }
            }
        }

        return isSucc;
    }

    /**
     * The full-screen types that need a module readiness check and consent before showing; all
     * other types skip both.
     */
    private boolean isNeedCheck(JAMAdParam adParam ){
        int adType = adParam.mType;
        return adType == JAMAdsType.AT_Interstitial || adType == JAMAdsType.AT_Int_RewardVideo || adType == JAMAdsType.AT_RewardVideo
                || adType == JAMAdsType.AT_Native_Int || adType == JAMAdsType.AT_IntGraphic || adType == JAMAdsType.AT_Splash;
    }

    /**
     * Result flag of the most recent checkAdStatus call; it says whether a remote config existed.
     */
    private boolean isRemoteAd = false;
    /**
     * Placement configs keyed by CpPlaceId, read by the status checks and updated by noteAdData.
     */
    private final Map<String, JAMAdObject> mRemoteConfigAdObjects = new HashMap<String, JAMAdObject>();

    /**
     * Keyed "AdType_AdIdx"; holds only the first placement registered for each key.
     */
    private final Map<String, JAMAdObject> mAdObjectGroups = new HashMap<String, JAMAdObject>();

    /**
     * For checked types, showing requires module readiness, and a splash also needs background
     * interstitials enabled. When consent is required but missing, the request is parked, the form
     * is shown, and false is returned without reporting a failure. A successful show is counted by
     * noteAdData and tracked by adTrack.
     */
    private boolean showConfigAd2(JAMAdParam adParam){
        boolean needsCheck = isNeedCheck(adParam);
        boolean canShow = true;
        if(needsCheck) {
            // App-open ads also wait while billing has turned background interstitials off.
            canShow = getAdBase().checkConfigAd(adParam) && (adParam.mType != JAMAdsType.AT_Splash
                    || MainThreadExecutor.interstitials().isBackgroundInterstitialEnabled());
        }

        if(needsCheck && canShow && MainThreadExecutor.getPrivacySettings().isCmpEnabled()){
            GoogleCmp cmpHelper = (GoogleCmp) (MainThreadExecutor.getModuleManager().findModule("jam_google_cmp"));
            if (cmpHelper != null  && cmpHelper.isRequired() && !cmpHelper.isConsentObtained()) {
                // A clone is needed because callers such as showAd recycle their parameter as soon
                // as this method returns.
                mPendingAdParam = adParam.cloneAdParam();

                cmpHelper.showForm(MainThreadExecutor.getActivityHolder().getActivity(), 1, new CmpCallback() {
                    @Override
                    public void onCallBack(int result, String msg) {
                        if (result == 1 || result == 2 || result == 3) {
                            // Results 1 to 3 replay the parked request through this same method;
                            // any other result leaves it parked and unshown.
                            showConfigAd2(mPendingAdParam);

                            if (mPendingAdParam != null) {
                                mPendingAdParam.Recycle();
                                mPendingAdParam = null;
                            }
                        }
                    }
                });

                // Clearing needsCheck stops OnFailed from being reported while the form is still
                // open.
                needsCheck = false;
                canShow = false;
            }
        }

        if(canShow) {
            getAdBase().showConfigAd(adParam);
            noteAdData(adParam.mType, adParam.mCpPlaceId);
            adTrack(adParam.mType, adParam.mCpPlaceId, String.valueOf(adParam.mStage));
            return true;
        }

        JAMDebug.LogI("jam_ad","ShowConfigAd2()=> Ad check is false！" + adParam.mCpPlaceId);
        // Only checked types report failure; a refused unchecked type just returns false.
        if(needsCheck){
            getAdBase().OnFailed(adParam.mType, adParam.mCpPlaceId);
        }
        return false;
    }

    /**
     * The temporary parameter is recycled right after the check.
     */
    public boolean checkAd(int type, String placeId){
        JAMAdParam adParam = JAMAdParam.Create();
        adParam.mType = type;
        adParam.mCpPlaceId = placeId;
        boolean isShow = onCheckConfigAd(adParam);
        adParam.Recycle();
        return isShow;
    }

    /**
     * The white-package channel always answers true. Otherwise it applies the same gate as
     * showing: a placement that passes checkAdStatus asks the module, a configured placement that
     * fails gets false, and an unconfigured one asks the module. The passed object's type may be
     * changed by checkCanReplaceAdType.
     */
    boolean onCheckConfigAd(JAMAdParam adParam )
    {
        if(DeviceUtils.getChannel().equals(MarketChannel.WhitePackage.getParamValue())){
            return true;
        }

        adParam = checkCanReplaceAdType(adParam);
        boolean isShow = false;
        if(getAdBase() != null){
            if(this.checkAdStatus(adParam)) {
                isShow = getAdBase().checkConfigAd(adParam);
            } else{
                if(isRemoteAd){
                    JAMDebug.LogD("Ad not filling well！" + adParam.mCpPlaceId);
                } else{
                    isShow = getAdBase().checkConfigAd(adParam);
                }
            }
        }

        return isShow;
    }

    /***
     *弹出广告
     */
    public void showAd(int adType, String placeId){
        // Recycled after the call, which is why showConfigAd2 clones before a deferred show.
        JAMAdParam adParam = JAMAdParam.Create();
        adParam.mType = adType;
        adParam.mCpPlaceId = placeId;
        onShowConfigAd(adParam);
        adParam.Recycle();
    }

    public void showAd(int adType,  String placeId, int posX, int posY){
        JAMAdParam adParam = JAMAdParam.Create();
        adParam.mType = adType;
        adParam.mCpPlaceId = placeId;
        adParam.mPosX = posX;
        adParam.mPosY = posY;
        onShowConfigAd(adParam);
        adParam.Recycle();
    }

    public boolean showConfigAd(JAMAdParam adParam){

        return onShowConfigAd(adParam);
    }

    public void showConfigAd(String adInfo){
        JAMDebug.LogD("jam_ad", "showConfigAd: ", adInfo);


        // Parses with ParseUtils first and falls back to fastjson when that yields null; the
        // parsed object is not recycled here.
        JAMAdParam adParam = (JAMAdParam) ParseUtils.parse(adInfo, ParseUtils.FORMAT_JSON, JAMAdParam.class);

        if(adParam == null) {
            adParam = JSON.parseObject(adInfo, JAMAdParam.class);
        }

        onShowConfigAd(adParam);
    }

   public void closeAd(int adType){
       JAMAdParam adParam = JAMAdParam.Create();
       adParam.mType = adType;
       onCloseConfigAd(adParam);
       adParam.Recycle();
    }

    public void closeConfigAd(JAMAdParam adParam){
        onCloseConfigAd(adParam);
    }

    public void closeConfigAd(String adInfo){
        JAMDebug.LogD("jam_ad", "closeConfigAd: ", adInfo);
        JAMAdParam adParam = (JAMAdParam) ParseUtils.parse(adInfo, ParseUtils.FORMAT_JSON, JAMAdParam.class);

        if(adParam == null) {
            adParam = JSON.parseObject(adInfo, JAMAdParam.class);
        }

        onCloseConfigAd(adParam);
    }

    /**
     * Uses the same routing as showing and applies the same type swap, so a close targets the type
     * that was shown. No status check is made.
     */
    void onCloseConfigAd(JAMAdParam adParam){
        adParam = checkCanReplaceAdType(adParam);

        if(adParam.mType == JAMAdsType.Icon_AppLuck){
            JAMAdSimpleBase adSimpleBase = (JAMAdSimpleBase) MainThreadExecutor.getModuleManager().findModule("jam_appluck");
            if (adSimpleBase != null) {
                adSimpleBase.closeConfigAd(adParam);
            }
        } else if(adParam.mType >= JAMAdsType.PicIcon && adParam.mType <= JAMAdsType.RewardedIcon){
            JAMAdSimpleBase adSimpleBase =  MainThreadExecutor.getModuleManager().getModule("jam_odeeo");
            if (adSimpleBase != null) {
                adSimpleBase.closeConfigAd(adParam);
            }
        } else if(getAdBase() != null){
            getAdBase().closeConfigAd(adParam);
        }

    }

    /**
     * Raises the count unless Total is 9999, persisting it under "Ad_"+placeId so the cap survives
     * restarts. Last-show time is recorded only for the five listed types, and splash is not among
     * them. Other types keep mLastTime at 0, which checkAdStatus treats as never shown, so no
     * cooldown applies to them.
     */
    public void noteAdData(int type, String placeId){
        JAMAdObject adObject = mRemoteConfigAdObjects.get(placeId);
        if(adObject == null) {
            JAMDebug.LogW("jam_ad", "NoteAdData Ad does not exist " + placeId);
            return;
        }

        if(adObject.mAdConfigData.Total != 9999) {
            adObject.mCount += 1;
            LocalStore.putInt("Ad_" + placeId, adObject.mCount);
        }

        if(type == JAMAdsType.AT_Interstitial || type == JAMAdsType.AT_RewardVideo
        || type == JAMAdsType.AT_Int_RewardVideo || type == JAMAdsType.AT_Native_Int
        || type == JAMAdsType.AT_IntGraphic){
            adObject.mLastTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds scene parameters only when the map is empty, so later calls do not refresh it. Each
     * key of the config object becomes a placement id.
     */
    public void setAdSceneData(){
        if(mSceneMap == null){
            mSceneMap = new HashMap<>();
        }
        if(mSceneMap.isEmpty()){
            if (MainThreadExecutor.getConfigHolder().getConfig() != null) {
                JSONObject jsonObject = MainThreadExecutor.getConfigHolder().getConfig().getJSONObject("815cccee6f9560040a78c3766fc46faf");
                if (jsonObject != null && !jsonObject.isEmpty()) {
                    Set<String> set = jsonObject.keySet();
                    for (String idx : set) {
                        JAMAdSceneParam sceneParam = jsonObject.getObject(idx, JAMAdSceneParam.class);
                        // The placement id lives in the JSON key, not the value, so it is copied
                        // in here.
                        sceneParam.placeId = idx;
                        putSceneMap(idx, sceneParam);
                    }
                }
            } else{
                JAMDebug.LogE("jam_ad", "Init()=> mAdSceneObject is null");
            }
        }
    }

    private void putSceneMap(String placeId, JAMAdSceneParam adSceneParam){
        if(mSceneMap == null){
            mSceneMap = new HashMap<String, JAMAdSceneParam>();
        }
        mSceneMap.put(placeId, adSceneParam);
    }

    public void onLoadAd(int adType, String value){
        if(getAdBase() != null) {
            // The request is dropped when the module is missing; unlike onLoadConfigAd, nothing is
            // kept.
            getAdBase().onLoadAD(adType, value);
        }
    }

    public boolean checkConfigAd(String adInfo){
        JAMDebug.LogD("jam_ad", "checkConfigAd: ", adInfo);
        JAMAdParam adParam = (JAMAdParam) ParseUtils.parse(adInfo, ParseUtils.FORMAT_JSON, JAMAdParam.class);

        if(adParam == null) {
            adParam = JSON.parseObject(adInfo, JAMAdParam.class);
        }

        return onCheckConfigAd(adParam);
    }

    public boolean checkConfigAd(JAMAdParam adParam){
        return onCheckConfigAd(adParam);
    }

    public void onLoadConfigAd(String adInfo){
        // Parses with fastjson only. When the module is missing, the request is kept through
        // addLoadAdParam.
        JAMAdParam adParam = JSON.parseObject(adInfo, JAMAdParam.class);
        if(getAdBase() != null) {
            getAdBase().onLoadConfigAd(adParam);
        } else{
            addLoadAdParam(adParam);
        }
    }

    /**
     * A null argument means the string is read from remote config. Its "splash", "int" and
     * "reward" sections go to the index-1 ad objects of those types. Nothing is applied unless the
     * module is loaded and the JSON parses.
     */
    public void paraAdMediatedPlatformData(String jsonStr) {
        if (jsonStr == null) {
            jsonStr = MainThreadExecutor.getRemoteConfig().getString(ParamKeys.configValue119);
        }

        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        if (jsonObject != null && getAdBase() != null) {
            JAMAdInterface adInterface = getAdBase().getAdObj(JAMAdsType.AT_Splash, 1);
            if (adInterface != null) {
                JAMAdRemoteData adRemoteData = jsonObject.getObject("splash", JAMAdRemoteData.class);
                adInterface.setAdRemoteData(adRemoteData);
            }

            adInterface = getAdBase().getAdObj(JAMAdsType.AT_Interstitial, 1);
            if (adInterface != null) {
                JAMAdRemoteData adRemoteData = jsonObject.getObject("int", JAMAdRemoteData.class);
                adInterface.setAdRemoteData(adRemoteData);
            }

            adInterface = getAdBase().getAdObj(JAMAdsType.AT_RewardVideo, 1);
            if (adInterface != null) {
                JAMAdRemoteData adRemoteData = jsonObject.getObject("reward", JAMAdRemoteData.class);
                adInterface.setAdRemoteData(adRemoteData);
            }
        }
    }

    /**
     * Registers a placement with default config data under the empty-string key, only once, with
     * its count read from LocalStore.
     */
    public void setAllData(){
        if(!mRemoteConfigAdObjects.containsKey("")){
            JAMAdObject object = new JAMAdObject();
            object.mAdConfigData = new JAMAdConfigData();
            object.mCount = LocalStore.getInt("Ad_" + "");
            mRemoteConfigAdObjects.put("", object);
        }
    }

    /**
     * Unlisted codes return their number as text; StarFavorSplash (15) yields "15" and
     * Icon_AppLuck yields "401".
     */
    public static String getAdTypeName(int type) {
        switch (type) {
            case JAMAdsType.AT_Banner_Bottom:
                return "banner";
            case JAMAdsType.AT_Interstitial:
                return "int";
            case JAMAdsType.AT_RewardVideo:
                return "reward";
            case JAMAdsType.AT_Native:
                return "native";
            case JAMAdsType.AT_Banner_Top:
                return "bannerTop";
            case JAMAdsType.AT_Banner_Native:
                return "bannerNative";
            case JAMAdsType.AT_Banner_Native_Top:
                return "bannerNativeTop";
            case JAMAdsType.AT_FullScreenVideo:
                return "fullScreen";
            case JAMAdsType.AT_Splash:
                return "splash";
            case JAMAdsType.AT_Interactive:
                return "Interactive";
            case JAMAdsType.AT_Int_RewardVideo:
                return "reward-int";
            case JAMAdsType.AT_Native_Int:
                return "native-int";
            case JAMAdsType.AT_IntGraphic:
            return "graphic-int";
            case JAMAdsType.CollapsibleBanner:
                return "collapsibleBanner";
            case JAMAdsType.CollapsibleBannerTop:
                return "collapsibleBannerTop";
            case JAMAdsType.PicIcon:
                return "pic-icon";
            case JAMAdsType.FolderIcon:
                return "folder-icon";
            case JAMAdsType.GifIcon:
                return "gif-icon";
            case JAMAdsType.AudioIcon:
                return "audio-icon";
            case JAMAdsType.RewardedIcon:
                return "rewarded-icon";

        }
        return String.valueOf(type);
    }
    /***
     * 获取广告约束条件
     */
    private int getParamByKey(JAMAdCondition cond, JAMAdParam adParam){
        // Delegates to the key-based overload using the condition's key.
        return getParamByKey(cond.key, adParam);
    }

    /***
     * 替换表达式中的参数
     */
    String GetEvaluator(String value, JAMAdParam adParam){
        final String key1 = ParamKeys.configValue25;
        if(value.contains(key1)){
            int count = getParamByKey(key1, adParam);
            value = value.replace(key1, String.valueOf(count));
        }

        final String key2 = ParamKeys.configValue26;
        if(value.contains(key2)){
            int count = getParamByKey(key2, adParam);
            value = value.replace(key2, String.valueOf(count));
        }

        final String key3 = ParamKeys.configValue27;
        if(value.contains(key3)){
            int count = getParamByKey(key3, adParam);
            value = value.replace(key3, String.valueOf(count));
        }

        return value;
    }
}
