/*
 * Wraps a Google Mobile Ads rewarded ad in one of two modes, picked by AdmobAdapter.shouldPreload.
 * In preload mode RewardedAdPreloader keeps a buffer of ads for the unit id and pickAd polls one
 * from it. In load mode loadCallback stores each loaded ad in rewardedAd when Requests is 1, or
 * appends it to mCacheAd when Requests is above 1. initAd must run first, because it builds the
 * callbacks and starts the preloader or the first load. showAd picks an ad into rewardedAd and
 * posts presentAd to the main thread, which attaches the callbacks and shows the ad; dismiss, show
 * failure or impression then call reset, which drops that ad and, in load mode, requests a new
 * one.
 */
package com.talrivel.admob.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAdPreloader;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.util.debug.JAMDebug;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import java.util.ArrayList;

import app.admob.AdmobAdapter;

/**
 * Rewarded ad backed by the Google Mobile Ads SDK: loads (or preloads) ads,
 * handles the SDK callbacks and shows the ad.
 */
public class JAMAdReward extends JAMAdInterface {

    /**
     * The rewarded ad.
     */
    private RewardedAd rewardedAd = null;
    // The ad being shown: its paid event comes after reset may have cleared rewardedAd.
    private RewardedAd shownAd;
    /**
     * 加载回调
     */
    RewardedAdLoadCallback loadCallback;

    /**
     * Whether the user earned the reward during the current show.
     */
    boolean rewardEarned=false;

    /**
     * 全屏回调
     */
    FullScreenContentCallback fullScreenCallback;
    OnPaidEventListener paidEventListener;
    /**
     * Only Requests above 1 creates mCacheAd, so a null mCacheAd marks the single-ad case in
     * requestLoad, isReady and reset; with Requests of 0 or less, neither storage path in this
     * class is used.
     */
    public JAMAdReward(Activity act, JAMAdParamUnit paramUnit,int adType) {
        super(act,paramUnit,adType);
        if(paramUnit.Requests>1)
            mCacheAd = new ArrayList<>();//需要预加载
    }

    /**
     * Loads a rewarded ad.
     */
    private void loadRewardedAd() {
        // Needs loadCallback, which only createLoadCallback sets during initAd in load mode; the
        // result arrives later in onAdLoaded or onAdFailedToLoad.
        onLoad();
        onLoadBefore();

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mActivity, getAdUnitId(), adRequest, loadCallback);
    }
    /**
     * With Requests 1 it always loads, and the result replaces rewardedAd; with Requests 3 it
     * loads only while fewer than 3 ads are cached, so a full cache skips the request.
     */
    private void requestLoad(){
        if(mParamAd.Requests==1) {
            loadRewardedAd();
        }else if (mCacheAd!=null && mCacheAd.size()<mParamAd.Requests) //可缓存
            loadRewardedAd();
    }

    private void createLoadCallback(){
        loadCallback =  new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                String errorCode = String.valueOf(loadAdError.getCode());
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdFailedToLoad: code :",errorCode,", msg : ",loadAdError.getMessage());
                onAdSdkLoadFailed(errorCode,loadAdError.getMessage());
                // The failure is reported first; any retry is then left to tryLoadAd(0).
                tryLoadAd(0);
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The name is set before onAdSdkLoaded so that the load report and later callbacks
                // carry this ad's source name.
                updateNetworkName(ad);//更新innerName
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdLoaded: ",mNetworkName);

                onAdSdkLoaded(mNetworkName);

                if (mParamAd.Requests == 1)
                   rewardedAd = ad;
                else if (mCacheAd!=null) {
                    mCacheAd.add(ad);
                }
                // showAd sets Ad_Ready before it checks readiness and leaves it there in mode 2
                // when no ad was ready, so this load completes that pending show.
                if (AutoInit == 2) {
                    if (mAdStatus == JAMAdsStatus.Ad_Ready) {
                        showAd(mPlaceId);
                    }
                }
            }
        };
    }
    private void createCallbacks(){

        fullScreenCallback = new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdClicked: ",mNetworkName);
                onAdSdkClick(mNetworkName);
            }

            /** Called when ad dismissed full screen content. */
            @Override
            public void onAdDismissedFullScreenContent() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdDismissedFullScreenContent: ",mNetworkName," ad was closed.");

               // rewardEarned is set only by EarnedRewardListener during this show, which decides
               // between CALL_SUCCESS and CALL_CANCEL.
               if(!rewardEarned)
                AdmobAdapter.notifyAdStatus(AdResultCode.CALL_CANCEL,mType,mPlaceId,"",true);
                else
                 AdmobAdapter.notifyAdStatus(AdResultCode.CALL_SUCCESS,mType,mPlaceId,"",true);


                onAdSdkClose(mNetworkName,rewardEarned);
                // Cleared after the close report so that the next show starts out unrewarded.
                rewardEarned=false;//重置
                // With mLoadingTiming 0 the ad is replaced on dismiss; with 1 it was already
                // replaced at impression.
                if (mLoadingTiming == 0)
                    reset();
            }

            /** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                String errorCode = String.valueOf(adError.getCode());
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdFailedToShowFullScreenContent: ",mNetworkName," ，code :",errorCode,", msg : ",adError.getMessage());
                onSdkImpressionFailed(mNetworkName,errorCode,adError.getMessage());
                reportFailed();
                // The ad that failed is dropped, and in load mode a new one is requested.
                reset();
            }

            /** Called when fullscreen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdShowedFullScreenContent: ",mNetworkName," ad displayed successfully.");
            }

            /** Called when an impression is recorded for an ad. */
            @Override
            public void onAdImpression() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdImpression: ",mNetworkName," ad displayed successfully.");
                // The impression is logged with a value of 0.0; the paid amount is reported
                // separately in onPaidEvent.
                onAdSdkImpression(mNetworkName,0.0);
                AdmobAdapter.notifyAdStatus(AdResultCode.CALL_AD_IMPRESSION,mType,mPlaceId,"",false);
                if(mLoadingTiming==1)
                    reset();
            }
        };
        paidEventListener = new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onPaidEvent: ",mNetworkName);
                // A local copy keeps the null check and both uses on the same ad, even if shownAd
                // changes in the meantime.
                RewardedAd ad = shownAd;
                if(ad!=null) {
                     // AdValue is in micros, so 1500000 micros becomes 1.5.
                     double revenue = adValue.getValueMicros() / 1000000.0d;//Revenue
                    onAdSdkRevenue(mNetworkName,revenue);
                    AdmobAdapter.reportRevenue(AdResultCode.CALL_Revenue, mType, adValue, ad.getAdUnitId(), mNetworkName, ad.getResponseInfo(), mPlaceId);
                }
            }
        };

    }
    /**
     * Keeps up to getPreloadCount ads buffered for the current unit id; these callbacks only log,
     * and the ads are taken out by pickAd through pollAd.
     */
    private void startPreloader(){

        PreloadCallbackV2 preloadCallbackV2 = new PreloadCallbackV2() {
            @Override
            public void onAdPreloaded(String preloadId, ResponseInfo rinfo) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdPreloaded: preloadId ：",preloadId,", responseInfo:",JAMDebug.LogStr(rinfo));
            }

            @Override
            public void onAdFailedToPreload(String preloadId, AdError adError) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdFailedToPreload: preloadId：",preloadId,", adError:",adError.getMessage());
            }
            @Override
            public void onAdsExhausted(String preloadId) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," onAdsExhausted: preloadId ：",preloadId);
            }
        };

        // Create configuration.
        PreloadConfiguration preloadConfiguration =
                new PreloadConfiguration.Builder(getAdUnitId())
                        .setBufferSize(getPreloadCount())
                        .build();

        // Start the preloading operation.
        RewardedAdPreloader.start(getAdUnitId(), preloadConfiguration, preloadCallbackV2);
    }
    /**
     * Runs on the main thread, posted by showAd; the callbacks are attached before show so that
     * the show's events reach them.
     */
    private void presentAd(){

        attachCallbacks();
        if (rewardedAd != null) {
            rewardedAd.show(mActivity, new EarnedRewardListener(JAMAdReward.this));
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," showAd: The rewarded ad wasn't ready yet.");
            reportFailed();
        }

    }
    private void attachCallbacks() {
        if(rewardedAd==null)
            return;
        // The ad is recorded separately because reset nulls rewardedAd on dismiss or impression,
        // yet the paid event can still arrive afterwards.
        shownAd = rewardedAd;
        if (fullScreenCallback!=null) {
            rewardedAd.setFullScreenContentCallback(fullScreenCallback);
        }
        if (paidEventListener !=null)
            rewardedAd.setOnPaidEventListener(paidEventListener);
    }
    /**
     * Prefers the ad source name of the adapter that filled the ad, and falls back to the
     * mediation adapter class name when there is none.
     */
    private void updateNetworkName(RewardedAd ad){
        ResponseInfo responseInfo = ad.getResponseInfo();
        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if(adapterResponseInfo !=null)
            mNetworkName = adapterResponseInfo.getAdSourceName();
         else
            mNetworkName = responseInfo.getMediationAdapterClassName();//adapter
    }
    private void reportFailed(){
        AdmobAdapter.notifyAdStatus(AdResultCode.CALL_FAILED,mType,mPlaceId,"",true);
    }
    /**
     * In cache mode the first entry is returned without removal; once showAd stores it in
     * rewardedAd, reset removes that same object from mCacheAd.
     */
    private RewardedAd pickAd(){
        if(AdmobAdapter.getInstance().shouldPreload(this)) {
            RewardedAd ad = RewardedAdPreloader.pollAd(getAdUnitId());
            updateNetworkName(ad);//更新innerName
            return ad;
        }else
            if(mParamAd.Requests==1)
              return rewardedAd;
                else if(mCacheAd!=null && mCacheAd.size()>0)
            return (RewardedAd)mCacheAd.get(0);
        return null;
    }
    @Override
    protected void OnAdShowFailed() {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," OnAdShowFailed()=> failed.");
        // Only a show that is still pending, with status Ad_Ready, is reported as failed before
        // the base handling runs.
        if(mAdStatus == JAMAdsStatus.Ad_Ready)
          reportFailed();
         super.OnAdShowFailed();
    }
    @Override
    public void initAd() {
        if (mIsInit)
            return;

        mIsInit=true;

        // mIsInit goes back to false so that a later call with an activity can still initialise.
        if(mActivity ==null) {
            mIsInit=false;
            return;
        }
        setUserAdEntity();
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," start init.");
        createCallbacks();
        // loadCallback is created only in load mode, which is why loadAd and reset skip
        // requestLoad while preloading.
        if(AdmobAdapter.getInstance().shouldPreload(this)) {
            startPreloader();
        }else {
            createLoadCallback();
            requestLoad();
        }
    }

    @Override
    public boolean isReady(int source, String placeId) {
        onInitLoad();
        if(AdmobAdapter.getInstance().shouldPreload(this)) {
            return  RewardedAdPreloader.isAdAvailable(getAdUnitId());
        }else
        if(mCacheAd!=null && !mCacheAd.isEmpty())
            return true;
        else if(mCacheAd==null && rewardedAd !=null)
            return true;
        return false;
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        // The old id is read before super changes it; the preloader restarts only after init, when
        // the id really differs and preload mode is on.
        String preloadId = getAdUnitId();
        super.setAdUnitId(adUnitId);
        // A preloader serves only the id it was started with, so a new id starts its own
        if (mIsInit && !preloadId.equals(getAdUnitId()) && AdmobAdapter.getInstance().shouldPreload(this)) {
            startPreloader();
        }
    }

    @Override
    public void loadAd() {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType),
                " loadAd()=>Start");
        // The preloader loads by itself: loadCallback exists only in load mode.
        if(!AdmobAdapter.getInstance().shouldPreload(this))
            requestLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * In single mode the remove call does nothing, since mCacheAd is null; in cache mode it
     * removes the shown ad, so the next pickAd returns the next entry and requestLoad sees room to
     * load again.
     */
    @Override
    protected void reset(){
        if(mCacheAd !=null)
            mCacheAd.remove(rewardedAd);
        rewardedAd = null;
        mIsLoading = true;
        if(!AdmobAdapter.getInstance().shouldPreload(this))
           loadAd();
    }
    @Override
    public void showAd(String place) {

        try {
            // In auto mode a fresh show sends delayed messages to the adapter: one with no delay
            // when the ad is not yet initialised, and one after 15000 ms when it is not ready.
            if ((mAdStatus == JAMAdsStatus.Ad_None  || mAdStatus == JAMAdsStatus.Ad_Close)&& AutoInit ==2){//start
                if(!mIsInit)
                    AdmobAdapter.getInstance().sendMessageDelayed(mMapKey,"52efac29eef228310677fab0b8d2656b",mType,0L);
                if(!isReady())
                    AdmobAdapter.getInstance().sendMessageDelayed(mMapKey,"15b3271a908631812b09b1b03a973b85",mType,15000L);
            }
            // Ad_Ready marks the show as pending, which onAdLoaded and OnAdShowFailed read.
            mAdStatus = JAMAdsStatus.Ad_Ready;
            this.mPlaceId = place;
            onAdShow();

            if (isReady() && mActivity != null) {
                if (AutoInit ==2)
                    AdmobAdapter.getInstance().removeMessages("15b3271a908631812b09b1b03a973b85",mType);
                onAdShowReady();
                // The ad is chosen on the calling thread and shown later by presentAd; the status
                // becomes Ad_Show at once, so a later load does not show a second ad.
                rewardedAd = pickAd();//show
                mAdStatus = JAMAdsStatus.Ad_Show;//show
                MainThreadExecutor.getInstance().post(this::presentAd);

            }else if(AutoInit !=2){//manual
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType)," showAd: The rewarded ad wasn't ready yet.");
                reportFailed();
            }
        }catch (Exception ex){
            JAMDebug.LogE("jam_admob",ex);
            reportFailed();
            ex.printStackTrace();
        }
    }
}
