/*
 * Manages one AppLovin MAX interstitial. initAd creates a MaxInterstitialAd, connects its listener
 * and revenue listener to the base-class hooks and JAMApplovinMaxMgr, then loads. The first load
 * can go through the manager's adapter, and every later load calls the SDK directly. showAd passes
 * through the shown-status, new-user and cooldown gates in isReady, records the show time and
 * posts the actual show to the main thread; if it is not ready it reports CALL_FAILED. Reloads
 * come from the callbacks: after display when mLoadingTiming is 1, after close when it is 0, and
 * after every load or display failure.
 */
package com.talrivel.applovin.core.ad;

import android.app.Activity;

import androidx.annotation.Keep;

import app.ad.ApplovinAdInterface;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.applovin.core.JAMApplovinMaxMgr;
import com.talrivel.util.debug.JAMDebug;

import callback.AdLoadCallback;

import util.StringUtils;
import utils.TaskScheduler;

import app.config.AdResultCode;

import core.MainThreadExecutor;

public class JAMAdInterstitial extends ApplovinAdInterface {
    MaxInterstitialAd interstitialAd;
    /**
     * Cleared on the first adapter load, so the adapter path is taken at most once per instance.
     */
    private boolean isFirstLoad = true;
    private AdLoadCallback interstitialListener;

    @Keep
    public JAMAdInterstitial(Activity activity, JAMAdParamUnit paramUnit, int type) {
        super(activity, paramUnit, type);
    }

    private void showInterstitial() {
        interstitialAd.showAd();
    }

    @Override
    public void initAd() {
        if (mIsInit)return;
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " initAd");
        // Called before the ad object is created.
        setUserAdEntity();
        interstitialAd = new MaxInterstitialAd(getAdUnitId(), mActivity);
        MaxAdListener listener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdLoaded: Loaded successfully ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
                // The revenue is scaled by 1000 for the impression hook; for example 0.002 becomes
                // 2.0.
                onAdSdkImpression(ad.getNetworkName(), ad.getRevenue() * 1000);
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);
                // With loading timing 1 the next ad is preloaded right after display, using the
                // configured mParamAd.Delay.
                if (mLoadingTiming == 1) {
                    tryLoadAd(mParamAd.Delay);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdHidden: Closed  ", ad.getAdUnitId());
                // The close is reported as CALL_SUCCESS with the flag set to true.
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_SUCCESS, mType, mPlaceId, "", true, ad);
                onAdSdkClose(ad.getNetworkName());
                // With loading timing 0 the reload waits until the ad is closed and passes -1L
                // instead of a configured delay.
                if (mLoadingTiming == 0) {
                    tryLoadAd(-1L);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_CLICK, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdLoadFailed: code :", JAMDebug.LogStr(error.getCode()), ", msg : ", error.getMessage(),"adUnitId: ",adUnitId);
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                JAMApplovinMaxMgr.getInstance().logWaterfallFailure(error,mType);
                // After a failed load, tryLoadAd gets a zero delay.
                tryLoadAd(0);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdDisplayFailed: code :", JAMDebug.LogStr(error.getCode()), ", msg : ", error.getMessage(),"adUnitId: ",ad.getAdUnitId());
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                tryLoadAd(0);
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_DISPLAY_FAILED, mType, mPlaceId, "", true, ad);
            }
        };
        interstitialAd.setListener(listener);
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_Revenue, mType, mPlaceId, "", false, ad);
            }
        });

        loadAd();
    }

    @Override
    public boolean isReady(int source, String placeId) {
        onInitLoad();
        // The gates run in order: already shown, then new user, then cooldown. The SDK's own
        // isReady is asked only if all three pass.
        if (checkShowEdStatus()) {
            return false;
        }

        if (checkNewUser()) {
            return false;
        }
        if (!checkCd()) {
            return false;
        }

        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " load: ");
            onLoad();
            if (JAMApplovinMaxMgr.getInstance().getAdapter() != null && isFirstLoad) {
                isFirstLoad = false;
                String adUnit = mParamAd2.Value;
                if (interstitialListener == null) {
                    interstitialListener = new AdLoadCallback() {

                    };
                }
                JAMApplovinMaxMgr.getInstance().getAdapter().loadInterstitial(adUnit, interstitialListener);
            } else {
                // onLoadBefore runs only on the direct SDK path, not on the first adapter load.
                onLoadBefore();
                interstitialAd.loadAd();
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " interstitialAd.loadAd end");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.setRevenueListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void showAd(String adPlace) {
        try {
            // An already-shown slot reports CALL_AD_SHOWED and returns before mPlaceId is updated,
            // so that report carries the previous place.
            if (checkShowEdStatus()) {
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_SHOWED, mType, mPlaceId, "", false, null);
                return;
            }
            if (!adPlace.isEmpty()) {
                mPlaceId = adPlace;
            }

            if (StringUtils.isNullOrEmpty(mPlaceId)) {
                mPlaceId = "null";
            }
            this.onAdShow();
            boolean isReady = isReady();
            JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_SHOW, mType, mPlaceId, "", false, null, isReady);

            if (mActivity != null && isReady) {
                this.onAdShowReady();
                // The status and mShowTime are set on the calling thread, before the posted
                // showInterstitial runs.
                mAdStatus = JAMAdsStatus.Ad_Show;
                mShowTime = TaskScheduler.now();
                MainThreadExecutor.instance().post(this::showInterstitial);
            } else {
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_FAILED, mType, mPlaceId, "", true, null);
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_max", e);
        }
    }
}
