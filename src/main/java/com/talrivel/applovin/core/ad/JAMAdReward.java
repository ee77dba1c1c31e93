/*
 * Drives one AppLovin MAX rewarded ad. initAd builds the MaxRewardedAd, attaches the event and
 * revenue listeners and starts the first load, and showAd checks readiness and then shows the ad
 * on the main thread. Each SDK callback goes both to the base-class onAdSdk hooks and to
 * JAMApplovinMaxMgr.AddListener with a result code. The rewarded flag links onUserRewarded to
 * onAdHidden, so a close reports success only if that showing granted a reward. Reloads start from
 * callbacks: right after a load or display failure, and after a close or display depending on
 * mLoadingTiming.
 */
package com.talrivel.applovin.core.ad;

import android.app.Activity;

import androidx.annotation.Keep;

import app.ad.ApplovinAdInterface;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.applovin.core.JAMApplovinMaxMgr;
import com.talrivel.util.debug.JAMDebug;

import callback.AdLoadCallback;

import app.config.AdResultCode;

import util.StringUtils;

import core.MainThreadExecutor;

public class JAMAdReward extends ApplovinAdInterface {

    /**
     * Set by onUserRewarded and cleared in onAdHidden after reporting, so each close reflects only
     * the showing that just ended.
     */
    private boolean rewarded = false;
    private MaxRewardedAd rewardedAd;
    /**
     * True until the first load goes through the manager's adapter; every later load calls
     * rewardedAd.loadAd directly.
     */
    private boolean useManagerLoad = true;
    /**
     * Created lazily as an empty callback and reused for the adapter load.
     */
    private AdLoadCallback rewardCallback;

    @Keep
    public JAMAdReward(Activity activity, JAMAdParamUnit paramAd, int type) {
        super(activity, paramAd, type);
        mIsLoading = false;
    }

    private void showRewardedAd () {
        rewardedAd.showAd();
    }

    @Override
    public void initAd() {
        // mIsInit is set before the activity check and rolled back when there is no activity, so a
        // later call can try again.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " initAd");
        setUserAdEntity();
        try {
            rewardedAd = MaxRewardedAd.getInstance(getAdUnitId(), this.mActivity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    rewarded = true;
                    JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onUserRewarded: Distribute rewards.");
                    onAdSdkRewarded(ad.getNetworkName());
                }

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdLoaded: successfully: ", ad.getAdUnitId());
                    onAdSdkLoaded(ad.getNetworkName());
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdHidden: Closed ", ad.getAdUnitId(), " ");
                    // A close after onUserRewarded reports CALL_SUCCESS; a close without a reward
                    // reports CALL_CLOSE.
                    if (rewarded) {
                        JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_SUCCESS, mType, mPlaceId,"", true, ad);
                    } else {
                        JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_CLOSE, mType, mPlaceId,"", true, ad);
                    }
                    onAdSdkClose(ad.getNetworkName(), rewarded);
                    // Cleared after both reports so the next showing starts unrewarded.
                    rewarded = false;
                    // With mLoadingTiming 0 the next load starts when the ad closes; with 1 it
                    // starts on display instead, after mParamAd.Delay.
                    if (mLoadingTiming == 0) {
                        tryLoadAd(-1L);
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdLoadFailed code :", JAMDebug.LogStr(error.getCode()), ", msg : ", error.getMessage(), " adUnitId: ", adUnitId);
                    onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                    JAMApplovinMaxMgr.getInstance().logWaterfallFailure(error, mType);
                    // A failed load is retried at once with a delay of 0.
                    tryLoadAd(0L);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdDisplayFailed: code :", JAMDebug.LogStr(error.getCode()), ", msg : ", error.getMessage(), " adUnitId: ", ad.getAdUnitId());
                    onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                    tryLoadAd(0L);
                    JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_DISPLAY_FAILED, mType, mPlaceId,"", true, ad);
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
                    // Revenue is scaled by 1000 for the impression hook, so a revenue of 0.002 is
                    // passed as 2.0.
                    onAdSdkImpression(ad.getNetworkName(), ad.getRevenue() * 1000d);
                    JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);

                    if (mLoadingTiming == 1) {
                        tryLoadAd(mParamAd.Delay);
                    }
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
                    JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_CLICK, mType, mPlaceId,"", false, ad);
                    onAdSdkClick(ad.getNetworkName());
                }
            });

            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(final MaxAd ad) {
                    // Rewarded ad revenue paid.
                    // Use this callback to track user revenue.
                    onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
                    JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_Revenue, mType, mPlaceId,"", false, ad);
                }
            });

            // Loading starts only after both listeners are attached, so the first load's callbacks
            // reach this instance.
            loadAd();
        } catch (Exception exception) {
            // Setup exceptions are logged and swallowed, and mIsInit stays true, so initAd is not
            // retried and rewardedAd may still be null.
            JAMDebug.LogE("jam_max", exception);
        }
    }

    @Override
    public boolean isReady(int source, String placeId) {
        // onInitLoad runs before the check; the result is false while rewardedAd is null.
        onInitLoad();
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public void loadAd() {
        // mIsLoaded is cleared even when there is no ad to load.
        mIsLoaded = false;
        if (rewardedAd != null) {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " load: ");
            onLoad();

            // The first load goes through the manager's adapter when one is available
            if (JAMApplovinMaxMgr.getInstance().getAdapter() != null && useManagerLoad) {
                // The flag is cleared before the adapter call, so at most one load takes the
                // adapter path, even if that call throws.
                useManagerLoad = false;
                // The adapter path uses mParamAd2.Value as the unit id rather than getAdUnitId.
                String adID = mParamAd2.Value;
                if (rewardCallback == null) {
                    rewardCallback = new AdLoadCallback() {};
                }
                JAMApplovinMaxMgr.getInstance().getAdapter().loadRewardVideo(adID, rewardCallback);
            } else {
                // onLoadBefore runs only on the direct SDK path.
                onLoadBefore();
                rewardedAd.loadAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedAd != null) {
            // Listeners are detached before destroy so that late SDK callbacks do not reach this
            // object; with rewardedAd null, loadAd does nothing and isReady returns false.
            rewardedAd.setListener(null);
            rewardedAd.setRevenueListener(null);
            rewardedAd.destroy();
            rewardedAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void showAd(String placeId) {
        try {
            mPlaceId = placeId;
            // An empty placement id becomes the literal text "null", so every report carries a
            // non-empty id.
            if (StringUtils.isEmpty(mPlaceId)) {
                mPlaceId = "null";
            }
            boolean isReady = isReady(1, mPlaceId);
            // The show request is reported together with its readiness before any show attempt.
            JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_SHOW, mType, mPlaceId,"", false, null, isReady);
            onAdShow();
            if (isReady) {
                onAdShowReady();
                // The show is posted to the main thread; its outcome arrives later through the
                // listener's display callbacks.
                MainThreadExecutor.getInstance().execute(this::showRewardedAd);
            } else {
                // Not ready: the request is reported as CALL_FAILED and nothing is shown.
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_FAILED, mType, mPlaceId,"", true, null);
            }
        } catch (Exception e) {
            // Any exception while showing is reported as CALL_ERROR and logged.
            JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_ERROR, mType, mPlaceId,"", true, null);
            JAMDebug.LogE("jam_max", e);
        }
    }
}
