/*
 * Manages one AppLovin MAX banner slot and keeps its visibility in step with mAdStatus. initAd
 * builds a MaxAdView and routes its load, display, click and revenue callbacks into the base-class
 * hooks and JAMApplovinMaxMgr. It sizes the view to the adaptive banner height, adds it hidden
 * with refresh stopped to containers found in the activity layout, and then starts a load.
 * showAd(String) marks the slot Ad_Ready and shows the banner at once if it is ready; otherwise
 * onAdLoaded shows it later. Show and hide run as posts to MainThreadExecutor, and the lifecycle
 * methods hide or re-show the banner only while the status is Ad_Show.
 */
package com.talrivel.applovin.core.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import app.ad.ApplovinAdInterface;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.applovin.core.JAMApplovinMaxMgr;
import com.talrivel.util.debug.JAMDebug;

import callback.AdLoadCallback;

import res.AdViewIds;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JAMAdBanner extends ApplovinAdInterface {
    MaxAdView maxAdView;
    /**
     * Looked up in initAd from mType and orientation. For type 1 both fields point to the same
     * container. If no branch matches, for example an undefined orientation or another type, both
     * stay null, the sizing block throws and logs, and showAd and scheduleHide then return early.
     */
    ViewGroup outerContainer;
    ViewGroup bannerContainer;
    private AdLoadCallback bannerListener;
    @Keep
    public JAMAdBanner(Activity activity, JAMAdParamUnit paramUnit, int type) {
        super(activity, paramUnit, type);
    }
    /**
     * Posted even while the banner is not visible yet, so it follows a show that is still queued.
     */
    private void scheduleHide() {
        // Before initAd has attached the view there is nothing to hide, so no hide is posted.
        if (mActivity == null|| outerContainer == null || maxAdView == null) {
            return;
        }
        MainThreadExecutor.instance().post(this::hideBanner);
    }

    private void hideBanner() {
        try {
            // Refresh is stopped before the view goes GONE so a hidden banner does not keep
            // fetching new creatives.
            stopAutoRefresh();
            if (maxAdView != null) {
                maxAdView.setVisibility(View.GONE);
            }
            if (outerContainer != null) {
                outerContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_max",e);
        }
    }

    private void showBanner() {
        try {
            if (maxAdView != null) {
                // Refresh is restarted because every hide path and initAd leave it stopped.
                startAutoRefresh();
                maxAdView.setVisibility(View.VISIBLE);
            }
            if (outerContainer != null) {
                outerContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_max",e);
        }
    }

    private void startAutoRefresh() {
        if (maxAdView != null) {
            maxAdView.startAutoRefresh();
        }
    }

    private void stopAutoRefresh() {
        if (maxAdView != null) {
            // Set before each stop so MAX pauses refresh right away instead of finishing its
            // current cycle.
            maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            maxAdView.stopAutoRefresh();
        }
    }

    @Override
    public void closeAd() {
        // Only a visible banner reports a close and is hidden. The status becomes Ad_Close in
        // every case, so a load that finishes later takes the stop-refresh branch in onAdLoaded
        // and does not show the banner.
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            onAdClose();
            scheduleHide();
        }
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    @Override
    public void initAd() {
        if (mIsInit)return;
        mIsInit = true;
        // The init flag is cleared again when there is no activity, so a later call can retry.
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " initAd");



        maxAdView = new MaxAdView(getAdUnitId(), mActivity.getApplicationContext());

        MaxAdViewAdListener listener = new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdLoaded: Loaded successfully", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
                // If a show was requested before the load finished (Ad_Ready), the banner is shown
                // now. A refresh load while it is already Ad_Show leaves it as it is. Any other
                // status stops refresh so the hidden view stays idle.
                if (mAdStatus == JAMAdsStatus.Ad_Ready) {
                    showAd();
                } else if (mAdStatus != JAMAdsStatus.Ad_Show) {
                    if (maxAdView != null) {
                        stopAutoRefresh();
                    }
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
                // The banner reports its impression value as 0, unlike the interstitial, which
                // passes revenue scaled by 1000.
                onAdSdkImpression(ad.getNetworkName(), 0);
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdHidden: Close ", ad.getAdUnitId());
                onAdSdkClose(ad.getNetworkName());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                JAMDebug.LogD("jam_max", JAMDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_CLICK, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdLoadFailed: ", error.getMessage());
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                JAMApplovinMaxMgr.getInstance().logWaterfallFailure(error,mType);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                JAMDebug.LogW("jam_max", JAMDebug.LogAdType(mType), " onAdDisplayFailed: ", error.getMessage());
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
            }
        };
        maxAdView.setListener(listener);

        maxAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
                JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_Revenue, mType, mPlaceId, "", false, ad);
            }
        });

        int orientation = mActivity.getResources().getConfiguration().orientation;

        // Type 2 has separate landscape and portrait containers, and type 1 uses one container for
        // both roles.
        if (mType == 2) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                outerContainer = mActivity.findViewById(AdViewIds.LANDSCAPE_OUTER);
                bannerContainer = mActivity.findViewById(AdViewIds.LANDSCAPE_BANNER);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                outerContainer = mActivity.findViewById(AdViewIds.PORTRAIT_OUTER);
                bannerContainer = mActivity.findViewById(AdViewIds.PORTRAIT_BANNER);
            }
        } else if (mType == 1) {
            outerContainer = mActivity.findViewById(AdViewIds.SINGLE_CONTAINER);
            bannerContainer = outerContainer;
        }

        try {
            // The adaptive height comes back in dp. For example, 50 dp at density 2.0 gives
            // adHeightPx 100, the outer container gets 104 px and the banner container gets 100
            // px, which leaves a 4 px border around the ad.
            int adHeight = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
            Context appContext = mActivity.getApplicationContext();
            // 最后传入 adHeight 就是自适应需要高度
            int adHeightPx = AppLovinSdkUtils.dpToPx(appContext, adHeight);
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeightPx));
            maxAdView.setExtraParameter("adaptive_banner", "true");
            outerContainer.getLayoutParams().height = adHeightPx+4;
            bannerContainer.getLayoutParams().height = adHeightPx;

            // The view is added hidden with refresh stopped, so nothing appears until showAd posts
            // showBanner.
            bannerContainer.addView(maxAdView);
            outerContainer.setVisibility(View.GONE);
            maxAdView.setVisibility(View.GONE);
            stopAutoRefresh();
        } catch (Exception e) {
            JAMDebug.LogE("jam_max", e);
        }
        // The load is started even if the layout block above failed.
        loadAd();
    }

    @Override
    public boolean isReady(int source, String placeId) {
        // Readiness is just mIsLoaded. Unlike the interstitial, the banner has no shown-status,
        // new-user or cooldown gate.
        onInitLoad();
        return mIsLoaded;
    }

    @Override
    public void loadAd() {
        if (maxAdView != null) {
            onLoad();
            // When the manager has an adapter, the load goes through it with mParamAd2.Value and a
            // callback that is created once and reused. Otherwise the MaxAdView loads itself.
            if (JAMApplovinMaxMgr.getInstance().getAdapter() != null) {
                String adUnit = mParamAd2.Value;
                if (bannerListener == null) {
                    bannerListener = new AdLoadCallback() {

                    };
                }
                JAMApplovinMaxMgr.getInstance().getAdapter().loadBanner(adUnit, bannerListener);
            } else {
                maxAdView.loadAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (maxAdView != null) {
            // The view is detached from its container before it is destroyed.
            if (maxAdView.getParent() instanceof  ViewGroup) {
                ViewGroup parent = (ViewGroup) maxAdView.getParent();
                parent.removeView(maxAdView);
            }

            int childNum = maxAdView.getChildCount();
            try {
                // Child views of the Unity banner class are destroyed by reflection. If that class
                // is not in the app, ClassNotFoundException is logged and cleanup continues.
                Class bannerViewClass = Class.forName("com.unity3d.services.banners.BannerView");
                for (int i = 0; i < childNum; i++) {
                    JAMDebug.LogW("jam_max", "BannerView");
                    if (bannerViewClass.isInstance(maxAdView.getChildAt(i))) {
                        Method destroy = bannerViewClass.getDeclaredMethod("destroy");
                        destroy.invoke(maxAdView.getChildAt(i));
                    }
                }

            } catch (ClassNotFoundException ex) {
                JAMDebug.LogE("jam_max",ex);
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException ex) {
                JAMDebug.LogW("jam_max",ex.getMessage());
            }
            // The listeners are detached and the field is nulled, so later show, hide and load
            // calls fall through their null checks.
            maxAdView.setRevenueListener(null);
            maxAdView.setListener(null);
            maxAdView.destroy();
            maxAdView = null;

            if (outerContainer != null) {
                outerContainer.removeAllViews();
            }
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            scheduleHide();
        }
    }

    @Override
    public void onResume() {
        // Resuming re-posts showBanner, which also restarts the auto refresh that the pause
        // stopped.
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            showAd();
        }
    }

    @Override
    public void onStop() {
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            scheduleHide();
        }
    }

    @Override
    protected void showAd() {
        // The status becomes Ad_Show before the null check, so it reads as shown even when no view
        // can be displayed.
        mAdStatus = JAMAdsStatus.Ad_Show;
        if (mActivity == null || outerContainer == null || maxAdView == null) {
            return;
        }
        MainThreadExecutor.instance().post(this::showBanner);
    }

    @Override
    public void showAd(String adPlace) {
        // Ad_Ready lets onAdLoaded show the banner if this request comes before the load finishes.
        // An empty adPlace keeps the previous place, and a null or empty place becomes the literal
        // "null".
        mAdStatus = JAMAdsStatus.Ad_Ready;
        if (!adPlace.isEmpty()) {
            mPlaceId = adPlace;
        }

        if (StringUtils.isNullOrEmpty(mPlaceId)) {
            mPlaceId = "null";
        }
        this.onAdShow();
        boolean isReady = isReady();
        JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_SHOW, mType, mPlaceId, "", false, null,isReady);
        if (isReady) {
            this.onAdShowReady();
            showAd();
        }
    }
}
