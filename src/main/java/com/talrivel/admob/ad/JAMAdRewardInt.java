/*
 * Wraps a Google Mobile Ads rewarded interstitial ad that holds at most one loaded ad, in
 * rewardedInterstitialAd. initAd builds the callbacks and schedules a load on the main thread;
 * onAdLoaded stores the ad and attaches the paid and full-screen callbacks to it. showAd reports
 * failure unless isReady holds, and otherwise posts doShow, which shows the ad with
 * rewardListener. rewardListener sets rewardEarned, and the dismiss callback turns that flag into
 * a success or cancel status before clearing the ad and calling tryLoadAd(0). createCallbacks has
 * to run before any load, since doLoad passes loadCallback to the SDK.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.util.debug.JAMDebug;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import app.admob.AdmobAdapter;

/**
 * Rewarded interstitial ad backed by the Google Mobile Ads SDK: loads the ad,
 * handles the SDK callbacks and shows the ad.
 */
public class JAMAdRewardInt extends JAMAdInterface {

    /**
     * The rewarded ad.
     */
    private RewardedInterstitialAd rewardedInterstitialAd = null;
    /**
     * 加载回调
     */
    RewardedInterstitialAdLoadCallback loadCallback;

    /**
     * Whether the user earned the reward during the current show.
     */
    private boolean rewardEarned = false;

    /**
     * 全屏回调
     */
    FullScreenContentCallback fullScreenCallback;
    OnPaidEventListener paidEventListener;
    OnUserEarnedRewardListener rewardListener;

    /**
     * No cache is set up; this class never holds more than one ad.
     */
    public JAMAdRewardInt(Activity act, JAMAdParamUnit paramUnit, int adType) {
        super(act, paramUnit, adType);
    }

    /**
     * Loads a rewarded ad.
     */
    private void scheduleLoad() {

        // avoid repeated preloading
        if (rewardedInterstitialAd != null)
            return;

        // The SDK load itself is posted to the main thread.
        MainThreadExecutor.getInstance().post(this::doLoad);

    }

    /**
     * Requires loadCallback from createCallbacks; the result comes back through onAdLoaded or
     * onAdFailedToLoad.
     */
    private void doLoad() {
        AdRequest request = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(mActivity, getAdUnitId(), request, loadCallback);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    private void doShow() {
        // Checked again because doShow runs later than showAd, and the failure and dismiss
        // callbacks null the field.
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(mActivity, rewardListener);
        } else {
            JAMDebug.LogD("jam_admob", "AdIntReward showAd: The rewarded ad wasn't ready yet.");
            reportFailed();
        }
    }

    private void attachFullScreenCallback() {
        // Assumes the field is set; it is called only from onAdLoaded, right after the assignment.
        rewardedInterstitialAd.setFullScreenContentCallback(fullScreenCallback);
    }

    private void updateNetworkName(RewardedInterstitialAd ad) {
        ResponseInfo responseInfo = ad.getResponseInfo();
        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo != null)
            mNetworkName = adapterResponseInfo.getAdSourceName();
        else
            mNetworkName = responseInfo.getMediationAdapterClassName();//adapter
    }

    private void reportFailed() {
        AdmobAdapter.notifyAdStatus(AdResultCode.CALL_FAILED, mType, mPlaceId, "", true);
    }

    private void createCallbacks() {
        loadCallback = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                updateNetworkName(ad);//更新innerName
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdLoaded: ", mNetworkName);
                onAdSdkLoaded(mNetworkName);

                rewardedInterstitialAd = ad;
                // Both listeners are attached at load time, so they are in place before any show.
                if (paidEventListener != null)
                    rewardedInterstitialAd.setOnPaidEventListener(paidEventListener);
                attachFullScreenCallback();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                String errorCode = String.valueOf(loadAdError.getCode());
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdFailedToLoad: ", mNetworkName, "，code :", errorCode, ", msg : ", JAMDebug.LogStr(loadAdError.getCode()));
                // Cleared so that scheduleLoad's guard does not block the retry.
                rewardedInterstitialAd = null;
                onAdSdkLoadFailed(errorCode, loadAdError.getMessage());
                tryLoadAd(0);
            }
        };

        fullScreenCallback = new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdClicked");
                onAdSdkClick(mNetworkName);
            }

            /** Called when ad dismissed full screen content. */
            @Override
            public void onAdDismissedFullScreenContent() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdDismissedFullScreenContent: ", mNetworkName, " ad was closed.");
                // rewardEarned is true only if rewardListener fired during this show, which
                // selects CALL_SUCCESS over CALL_CANCEL.
                if (!rewardEarned)
                    AdmobAdapter.notifyAdStatus(AdResultCode.CALL_CANCEL, mType, mPlaceId, "", true);
                else
                    AdmobAdapter.notifyAdStatus(AdResultCode.CALL_SUCCESS, mType, mPlaceId, "", true);

                rewardEarned = false;//重置
                // The flag and the ad are cleared before the reload so that the next show starts
                // unrewarded and scheduleLoad is not skipped.
                rewardedInterstitialAd = null;
                onAdSdkClose(mNetworkName);
                tryLoadAd(0);
            }

            /** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                String errorCode = String.valueOf(adError.getCode());
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdFailedToShowFullScreenContent: code :", errorCode, ", msg : ", adError.getMessage());
                onSdkImpressionFailed(mNetworkName, errorCode, adError.getMessage());
                // The failed ad is dropped before reporting, so that tryLoadAd can load a new one.
                rewardedInterstitialAd = null;
                reportFailed();
                tryLoadAd(0);
            }

            /** Called when an impression is recorded for an ad. */
            @Override
            public void onAdImpression() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdImpression: ", mNetworkName, " ad displayed successfully.");
                onAdSdkImpression(mNetworkName, 0.0);
                AdmobAdapter.notifyAdStatus(AdResultCode.CALL_AD_IMPRESSION, mType, mPlaceId, "", false);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdShowedFullScreenContent: ", mNetworkName);
            }
        };
        paidEventListener = new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onPaidEvent: ", mNetworkName);
                // Revenue is reported only while the ad field is still set, with the network name
                // taken from the mediation adapter class name.
                if (rewardedInterstitialAd != null) {
                    AdmobAdapter.reportRevenue(AdResultCode.CALL_Revenue, mType, adValue, rewardedInterstitialAd.getAdUnitId(), rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName(), rewardedInterstitialAd.getResponseInfo(), mPlaceId);
                }
            }
        };

        rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {

                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onUserEarnedReward: Advertisement finished playing, send reward.");
                // The flag is read and then cleared by the dismiss callback.
                rewardEarned = true;
                onAdSdkRewarded(mNetworkName);
            }
        };
    }

    @Override
    public void initAd() {
        if (mIsInit)
            return;

        mIsInit = true;

        // mIsInit goes back to false so that initialisation can be tried again once an activity
        // exists.
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " init");
        createCallbacks();
        scheduleLoad();
    }

    @Override
    public boolean isReady(int source, String placeId) {
        onInitLoad();
        // Ready means an ad is held and mIsLoading is false.
        return (rewardedInterstitialAd != null && !mIsLoading);
    }

    @Override
    public void loadAd() {
        // Goes through scheduleLoad, so a call while an ad is held does nothing.
        scheduleLoad();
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
     * No status is kept here: a show without a ready ad fails at once, and a ready ad is shown by
     * doShow on the main thread.
     */
    @Override
    public void showAd(String place) {

        try {
            this.mPlaceId = place;
            onAdShow();

            if (isReady() && mActivity != null) {

                onAdShowReady();
                MainThreadExecutor.getInstance().post(this::doShow);

            } else {
                JAMDebug.LogD("jam_admob", "AdIntReward showAd: The rewarded ad wasn't ready yet.");
                reportFailed();
            }
        } catch (Exception ex) {
            JAMDebug.LogE("jam_admob", ex);
            reportFailed();
        }
    }
}
