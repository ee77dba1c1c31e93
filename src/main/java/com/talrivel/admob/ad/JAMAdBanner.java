/*
 * Shows an AdMob banner in a top or bottom slot of the activity layout, chosen by ad type. initAd
 * finds the containers, creates the AdView and starts its first load, then collapses the slot
 * until an ad is shown. showAd(placeId) sets mAdStatus to Ad_Ready. The banner appears at once if
 * an ad is ready, or else when onAdLoaded later sees that status. closeAd hides it and sets
 * Ad_Close, so later loads stay hidden. Showing and hiding change views, so both are posted to
 * MainThreadExecutor.
 */
package com.talrivel.admob.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.util.debug.JAMDebug;

import util.DensityUtil;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import res.AdViewIds;

import app.admob.AdmobAdapter;

public class JAMAdBanner extends JAMAdInterface {

    /**
     * Slot whose height and visibility turn the banner on and off. It stays null for ad types
     * other than 1, 2, 16 and 17, and then no AdView is ever created.
     */
    ViewGroup outerContainer;
    /**
     * Parent of the AdView. For top types (1, 17) it is the same view as outerContainer; for
     * bottom types (2, 16) it is a separate inner container.
     */
    ViewGroup bannerContainer;
    int shownHeight;
    /**
     * Copied from the AdView on each successful load and used only in the load log.
     */
    boolean collapsible;
    /**
     * Built in initAd after the first load has started, and attached in onAdLoaded, so each loaded
     * ad reports revenue through it.
     */
    OnPaidEventListener paidEventListener;
    AdSize adSize;
    private AdView adView;

    public JAMAdBanner(Activity activity, JAMAdParamUnit paramUnit, int adType) {
        super(activity, paramUnit, adType);
    }

    private AdSize createBannerSize() {
        return AdSize.BANNER;
    }

    /**
     * Runs on the main thread via showAd. The null checks make it a no-op before initAd has built
     * the AdView or after onDestroy has cleared it.
     */
    private void showBanner() {
        if (outerContainer != null && bannerContainer != null && adView != null) {
            // shownHeight is the banner height in px plus 4, computed in initAd.
            outerContainer.getLayoutParams().height = shownHeight;
            outerContainer.setVisibility(View.VISIBLE);
            // Removing first avoids adding the AdView to the same parent twice when showBanner
            // runs again for a later load.
            bannerContainer.removeView(adView);
            bannerContainer.addView(adView);
        }
    }

    /**
     * Reverses showBanner: detaches the AdView and collapses the slot to zero height.
     */
    private void hideBanner() {
        if (adView != null && outerContainer != null && bannerContainer != null) {
            bannerContainer.removeView(adView);
            outerContainer.getLayoutParams().height = 0;
            outerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the ad source name of the adapter that filled the ad and falls back to the mediation
     * adapter class name. If there is no response info, the previous mNetworkName is kept.
     */
    private void updateNetworkName() {
        ResponseInfo info = adView.getResponseInfo();
        if (info != null) {
            AdapterResponseInfo adapterResponseInfo = info.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
                mNetworkName = adapterResponseInfo.getAdSourceName();
            } else {
                mNetworkName = info.getMediationAdapterClassName();
            }
        }
    }

    /**
     * Replaces adView with a fresh AdView, so it must run only once per instance; initAd guards
     * this with mIsInit.
     */
    private void createAndLoadAd() {
        adView = new AdView(mActivity);
        adView.setAdUnitId(getAdUnitId());
        adSize = createBannerSize();
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdClicked: ", mNetworkName);
                onAdSdkClick(mNetworkName);
            }

            @Override
            public void onAdClosed() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdClosed");
                onAdSdkClose(mNetworkName);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The network name is refreshed before reporting, so the failure is logged against
                // the network the response names.
                updateNetworkName();
                String errorCode = String.valueOf(adError.getCode());
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdLoadFailed: ", mNetworkName, " ,code :", errorCode, ",message:", adError.getMessage());
                onAdSdkLoadFailed(errorCode, adError.getMessage());
                // After a failure, retrying is handed to tryLoadAd with a delay argument of 0.
                tryLoadAd(0);
            }

            @Override
            public void onAdImpression() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdImpression: ", mNetworkName);
                onAdSdkImpression(mNetworkName, 0);
            }

            @Override
            public void onAdLoaded() {
                updateNetworkName();
                collapsible = adView.isCollapsible();
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdLoaded: ", mNetworkName, collapsible ? " " : " not collapsible.");
                onAdSdkLoaded(mNetworkName);
                AdmobAdapter.AddListener(AdResultCode.CALL_AD_LOADED, mType, mPlaceId, "");
                // Ad_Ready means showAd(placeId) was called before any ad was available. An ad
                // that loads after closeAd (Ad_Close) or while already showing is not shown again
                // here.
                if (mAdStatus == JAMAdsStatus.Ad_Ready) {
                    showAd();
                }
                // Set on every load because each load can come from a different source;
                // paidEventListener is assigned by initAd.
                adView.setOnPaidEventListener(paidEventListener);
            }

            @Override
            public void onAdOpened() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), mNetworkName, "  onAdOpened");
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
        loadAd();
    }

    @Override
    public void closeAd() {
        // Hiding and the close notification happen only while the banner is actually showing.
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " is show to closeAd!");
            onAdClose();
            MainThreadExecutor.getInstance().post(this::hideBanner);
            AdmobAdapter.AddListener(AdResultCode.CALL_CLOSE, mType, mPlaceId, "");
        }
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " is closeAd!");
        // Set even when nothing was showing, so an ad that loads afterwards is not auto-shown by
        // onAdLoaded.
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " init");
        // Types 2 and 16 use the bottom slot and 1 and 17 the top slot; 16 and 17 also request a
        // collapsible banner in loadAd.
        if (mType == 2 || mType == 16) {
            outerContainer = mActivity.findViewById(AdViewIds.bottomBannerLayout);
            bannerContainer = mActivity.findViewById(AdViewIds.bottomBannerContainer);
        } else if (mType == 1 || mType == 17) {
            outerContainer = mActivity.findViewById(AdViewIds.topBannerLayout);
            bannerContainer = outerContainer;
        }
        if (outerContainer != null) {
            outerContainer.setVisibility(View.VISIBLE);
            // The AdView must exist before adSize is read below, because createAndLoadAd sets
            // adSize.
            createAndLoadAd();
            int h = adSize.getHeight();
            // AdSize.BANNER is 50dp tall. If dpToPx scales by a density of 3, h becomes 150 px and
            // shownHeight becomes 154.
            h = DensityUtil.dpToPx(mActivity.getApplicationContext(), h);
            shownHeight = h + 4;
            // The outer slot is collapsed and hidden while the inner container keeps the full
            // banner height, so showBanner only has to restore the outer slot.
            outerContainer.getLayoutParams().height = 0;
            bannerContainer.getLayoutParams().height = h;
            outerContainer.setVisibility(View.GONE);
        }
        paidEventListener = new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onPaidEvent");
                if (adView != null) {
                    ResponseInfo info = adView.getResponseInfo();
                    if (info == null) {
                        return;
                    }
                    // getValueMicros is in millionths of the currency unit; for example, 1500000
                    // micros becomes 1.5.
                    double revenue = adValue.getValueMicros() / 1e6;
                    onAdSdkRevenue(mNetworkName, revenue);

                    AdmobAdapter.reportRevenue(AdResultCode.CALL_Revenue, mType, adValue, adView.getAdUnitId(), mNetworkName, adView.getResponseInfo(), mPlaceId);
                }

            }
        };
    }

    @Override
    public boolean isReady(int source, String placeId) {
        // onInitLoad runs on every readiness query, even before the AdView exists.
        onInitLoad();
        if (adView != null) {
            return mIsLoaded;
        }
        return false;
    }

    @Override
    public void loadAd() {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " start loadAd!");
        if (adView != null) {
            onLoad();
            onLoadBefore();
            // Types 16 and 17 add the AdMob "collapsible" extra, with "bottom" for 16 and "top"
            // for 17. Other types send a plain request.
            if (this.mType == 16 || this.mType == 17) {
                Bundle extras = new Bundle();
                extras.putString("collapsible", mType == 16 ? "bottom" : "top");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adView.loadAd(adRequest);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Nulling adView after destroy turns pause, resume, loadAd and the show and hide
            // helpers into no-ops.
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void showAd() {
        onAdShowReady();
        // The status is set before the posted showBanner runs, so closeAd called in between still
        // sees Ad_Show and hides the banner.
        mAdStatus = JAMAdsStatus.Ad_Show;
        MainThreadExecutor.getInstance().post(this::showBanner);
        AdmobAdapter.AddListener(AdResultCode.CALL_AD_SHOW, mType, mPlaceId, "");
    }

    @Override
    public void showAd(String placeId) {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " showAd!", JAMDebug.LogStr(mIsLoaded));
        // Marks intent to show, so an ad that finishes loading later is shown by onAdLoaded.
        mAdStatus = JAMAdsStatus.Ad_Ready;
        // An empty placeId keeps the previous mPlaceId for the notifications.
        if (!placeId.isEmpty()) {
            mPlaceId = placeId;
        }
        onAdShow();
        if (isReady()) {
            showAd();
        }
    }
}
