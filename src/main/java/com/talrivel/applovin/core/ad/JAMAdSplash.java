/*
 * Drives one AppLovin MAX app-open ad. initAd creates the MaxAppOpenAd, attaches the event and
 * revenue listeners and starts loading, and showAd shows the ad on the main thread once it is
 * ready. Callbacks go to the base-class onAdSdk hooks, and only impressions and revenue are also
 * reported to JAMApplovinMaxMgr.AddListener. Every close, display failure and load failure
 * requests a new load with a delay of 0, so a fresh ad is fetched after each showing. mPlaceId,
 * set in showAd, is read by the listeners when they report.
 */
package com.talrivel.applovin.core.ad;

import android.app.Activity;

import androidx.annotation.Keep;

import app.ad.ApplovinAdInterface;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.applovin.core.JAMApplovinMaxMgr;
import com.talrivel.util.debug.JAMDebug;

import app.config.AdResultCode;

import core.MainThreadExecutor;

public class JAMAdSplash extends ApplovinAdInterface {
    private MaxAppOpenAd appOpenAd;
    private boolean shownFlag = false;

    @Keep
    public JAMAdSplash(Activity activity, JAMAdParamUnit paramAd, int type) {
        super(activity, paramAd, type);
        mIsLoading = false;
    }

    /**
     * The placement id is passed to the SDK show call.
     */
    private void showAppOpen(String placeId) {
        appOpenAd.showAd(placeId);
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        // Without an activity, mIsInit is rolled back so initAd can run again later.
        if (this.mActivity == null) {
            mIsInit = false;
            return;
        }
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " initAd");
        appOpenAd = new MaxAppOpenAd(getAdUnitId(), this.mActivity);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdLoaded: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
                // The impression is reported with a value of 0.0; revenue arrives separately
                // through the revenue listener.
                onAdSdkImpression(ad.getNetworkName(), 0.0);
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_IMPRESSION, mType, mPlaceId,"", false, ad);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdHidden: ", ad.getAdUnitId());
                onAdSdkClose(ad.getNetworkName());
                // Reloads right after a close, so the next ad is being prepared before showAd is
                // called again.
                tryLoadAd(0L);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdDisplayFailed:");
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                // A failed display triggers an immediate reload, and nothing is reported to the
                // manager.
                tryLoadAd(0L);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdLoadFailed: ", JAMDebug.LogStr(error.getCode()));
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                JAMApplovinMaxMgr.getInstance().logWaterfallFailure(error, mType);
                // Load failures are logged with the manager and retried at once.
                tryLoadAd(0L);
            }
        });

        appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // AppOpen ad revenue paid.
                // Use this callback to track user revenue.
                onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_Revenue, mType, mPlaceId,"", false, ad);
            }
        });

        // Loading starts only after both listeners are attached.
        loadAd();
    }

    @Override
    public boolean isReady(int source, String placeId) {
        // Also false while the AppLovin SDK is not initialized. source and placeId are
        // ignored.
        return appOpenAd != null && AppLovinSdk.getInstance(this.mActivity).isInitialized()
                ? appOpenAd.isReady() : false;
    }

    @Override
    public void loadAd() {
        // Does nothing until initAd has created appOpenAd; otherwise it calls onLoad and
        // onLoadBefore before each SDK load.
        if (appOpenAd != null) {
            JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " loadAd: ");
            onLoad();
            onLoadBefore();
            appOpenAd.loadAd();
        }
    }

    @Override
    public void showAd(String placeId) {
        // Without an activity, showAd returns before onAdShow, so no show request is recorded.
        if(this.mActivity == null) {
            return;
        }
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " showAd: ", placeId);
        // Stored as given, with no substitution for an empty id, so the listeners report the same
        // placement.
        mPlaceId = placeId;

        onAdShow();
        // When the ad is not ready, onAdShow has already run but no failure is reported.
        if (isReady(1, placeId)) {
            onAdShowReady();
            // Impression and revenue reports carry this show's placeId.
            MainThreadExecutor.getInstance().execute(() -> showAppOpen(placeId));
        }
    }
}
