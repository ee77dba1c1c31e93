/*
 * Shows an AppLovin MAX native ad as a banner strip inside host-layout containers, using the view
 * the loader returns rather than an app-built template. Type 8 puts the ad in an inner container
 * wrapped by an outer one; every other type uses one container for both roles, and visibility is
 * always switched on the outer one. initAd creates the loader, wires listeners, sizes the
 * containers and calls loadAd; each load result replaces the held ad and is shown on the main
 * thread when a show is pending. adStatus tracks loading, while the inherited mAdStatus tracks
 * what the caller asked for.
 */
package com.talrivel.applovin.core.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import app.ad.ApplovinAdInterface;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.applovin.core.JAMApplovinMaxMgr;
import com.talrivel.util.debug.JAMDebug;

import res.DimenIds;

import util.DensityUtil;
import util.DeviceUtils;
import util.StringUtils;

import res.AdViewIds;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import static com.talrivel.ad.JAMAdsStatus.Ad_Failed;
import static com.talrivel.ad.JAMAdsStatus.Ad_None;
import static com.talrivel.ad.JAMAdsStatus.Ad_Ready;
import static com.talrivel.ad.JAMAdsStatus.Ad_Show;

public class JAMAdNativeBanner extends ApplovinAdInterface
{
    private static final String TAG = "jam_max";

    ViewGroup outerContainer, innerContainer;
    private MaxNativeAdLoader adLoader;
    private MaxAd loadedAd; // 当前展示的广告
    private MaxNativeAdView loadedAdView; // 当前展示的广告
    /**
     * Load-cycle status, starting at Ad_Show so the first loadAd is not skipped.
     */
    private JAMAdsStatus adStatus = JAMAdsStatus.Ad_Show;

    @Keep
    public JAMAdNativeBanner(Activity activity, JAMAdParamUnit unit, int type) {
        super(activity, unit, type);
    }

    @Override
    public void closeAd() {
        // Only an ad on screen gets the close callback and is hidden; the status becomes Ad_Close
        // regardless.
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            onAdClose();

            if (outerContainer != null && innerContainer != null)
            {
                MainThreadExecutor.getInstance().runOnMainThread(JAMAdNativeBanner.this::hideBanner);
            }
        }
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        // mIsInit is reset when there is no activity, so initialization can be retried.
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " initAd");

        // Create a native ad loader, register for ad events, and then load the ad
        adLoader = new MaxNativeAdLoader(getAdUnitId(), mActivity);
        adLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " onNativeAdLoaded Loaded successfully.: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
                // onDestroy releases the previous ad and hides the outer container before the new
                // ad is kept; it becomes visible again only when showBannerView runs.
                onDestroy();
                loadedAd = ad;
                loadedAdView = nativeAdView;
                // A null view is still stored, so showAd skips display and the next loadAd issues
                // a fresh request because its skip check needs a held view.
                if (nativeAdView == null)
                {
                    JAMDebug.LogE(TAG, JAMDebug.LogAdType(mType) + " The background configuration error of native banner scenes should choose small");
                }

                // Ad_Ready shows a pending request now; Ad_Show means a refresh while visible, so
                // the show is reported again before swapping views.
                if (mAdStatus == JAMAdsStatus.Ad_Ready)
                {
                    showAd();
                }
                else if (mAdStatus == JAMAdsStatus.Ad_Show)
                {
                    onAdShow();
                    showAd();
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Native ad failed to load.
                JAMDebug.LogW(TAG, JAMDebug.LogAdType(mType), " onNativeAdLoadFailed: code ", JAMDebug.LogStr(error.getCode()) , ",Message:", error.getMessage());
                // Ad_Failed makes the next loadAd always request; 0 is then passed to tryLoadAd.
                adStatus = JAMAdsStatus.Ad_Failed;
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                JAMApplovinMaxMgr.getInstance().logWaterfallFailure(error, mType);
                tryLoadAd(0);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Native ad clicked
                JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " onNativeAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
            }

            @Override
            public void onNativeAdExpired(final MaxAd ad) {
                // Native ad expired
                JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " onNativeAdExpired: ", ad.getAdUnitId());
            }
        });
        // Each paid impression is reported to the manager twice, once as revenue and once as an
        // impression, both under the current placement.
        adLoader.setRevenueListener(ad -> {
            onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
            JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_Revenue, mType, mPlaceId, "", false, ad);
            JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);
        });
        // 容器：类型8使用内外两层容器，其余类型共用一个容器
        if (mType == 8){
            outerContainer = mActivity.findViewById(AdViewIds.nativeSmallOuterContainer);
            innerContainer = mActivity.findViewById(AdViewIds.nativeSmallInnerContainer);
        }else{
            outerContainer = mActivity.findViewById(AdViewIds.nativeInsertContainer);
            innerContainer = outerContainer;
        }

        // Without the layout's containers there is nothing to size, and loadAd would not load
        if (outerContainer == null || innerContainer == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) outerContainer.getLayoutParams();
        // The outer container gets the banner dimension plus 2 dp and the inner one the plain
        // dimension. For types other than 8 both names point to the same view, so the second
        // assignment wins and the height is the plain dimension.
        layoutParams.height = DensityUtil.dpToPxHeight(mActivity, DeviceUtils.getDimension(DimenIds.nativeBannerHeight) + 2);

        layoutParams = (ViewGroup.MarginLayoutParams) innerContainer.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPxHeight(mActivity, DeviceUtils.getDimension(DimenIds.nativeBannerHeight));

        // Starts hidden so nothing is visible until an ad is displayed.
        outerContainer.setVisibility(View.GONE);
        loadAd();
    }

    @Override
    public boolean isReady(int id, String placement) {
        onInitLoad();
        return mIsLoaded;
    }

    @Override
    public void loadAd() {
        // Returns only when an unshown view is held and the last load did not fail; after a
        // display or a failure a new request is made.
        if (adStatus != Ad_Failed && loadedAdView != null && adStatus != Ad_Show)
        {
            // 已经加载成功，无需重复加载；如果是加载失败，必继续执行
            JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " loadAd: No need to reload.");
            mIsLoading = false;
            return;
        }
        else if (adStatus != Ad_Failed)
        {
            JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " loadAd:", JAMDebug.LogAdStatus(adStatus));
        }

        if (mActivity == null || outerContainer == null)
        {
            return;
        }
        adStatus = Ad_None;
        JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " loadAd:");
        onLoad();
        onLoadBefore();
        // The held ad stays in place during this request, since onDestroy runs only when the next
        // ad arrives; no template is passed, so the loader supplies the view.
        adLoader.loadAd();
    }

    @Override
    public void onDestroy() {
        if (loadedAd != null) {
            adLoader.destroy(loadedAd);
            loadedAd = null;
        }
        if (outerContainer != null) {
            outerContainer.setVisibility(View.GONE);
        }
        loadedAdView = null;
    }

    @Override
    protected void showAd() {
        // Both statuses become Ad_Show so showAd(String) returns early and the next loadAd fetches
        // a replacement.
        adStatus = mAdStatus = Ad_Show;

        onAdShowReady();
        if (mActivity != null && outerContainer != null && loadedAdView != null)
        {
            MainThreadExecutor.getInstance().runOnMainThread(JAMAdNativeBanner.this::showBannerView);
        }
    }

    // 展示Banner
    private void showBannerView(){
        try {
            if (outerContainer != null && innerContainer != null && loadedAdView != null) {
                // The inner container is emptied before adding, so it holds only the current ad
                // view; after each display 30000 is passed to tryLoadAd.
                innerContainer.removeAllViews();
                innerContainer.addView(loadedAdView);
                outerContainer.setVisibility(View.VISIBLE);
                tryLoadAd(30000L);
            }
        }catch (Exception e)
        {
            JAMDebug.LogE(TAG, e);
        }
    }

    private void hideBanner(){
        try {
            if (outerContainer != null && innerContainer != null)
            {
                innerContainer.removeAllViews();
                outerContainer.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            JAMDebug.LogE(TAG, e);
        }
    }

    @Override
    public void showAd(String placement) {
        onInitLoad();
        if (mAdStatus == Ad_Show) {
            return;
        }
        // A non-empty placement replaces the stored one, and an id never set becomes the literal
        // string "null".
        if (!placement.isEmpty()) {
            mPlaceId = placement;
        }
        if (StringUtils.isNullOrEmpty(mPlaceId)) {
            mPlaceId = "null";
        }

        mAdStatus = Ad_Ready;
        onAdShow();

        // A loaded ad is shown now; otherwise Ad_Ready stays set and onNativeAdLoaded displays the
        // ad when it arrives.
        if (mIsLoaded) {
            showAd();
        }else{
            // 尚未加载完成时通知管理器切换场景
            JAMApplovinMaxMgr.getInstance().changeScene(this);
        }
    }
}
