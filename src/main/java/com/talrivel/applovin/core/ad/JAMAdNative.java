/*
 * Shows an AppLovin MAX native ad inside a container view of the host activity, rendering it into
 * a template built from the app's layout and view ids. initAd creates the loader, wires its
 * listeners, finds the container and builds the template, then calls loadAd. Each successful load
 * replaces the held ad and, if a show is pending, puts it in the container on the main thread. Two
 * statuses work together: adStatus follows this class's load cycle, while the inherited mAdStatus
 * follows what the caller asked for, with Ad_Ready meaning show on the next load and Ad_Show
 * meaning on screen.
 */
package com.talrivel.applovin.core.ad;

import app.ad.ApplovinAdInterface;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.data.JAMAdParam;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.applovin.core.JAMApplovinMaxMgr;
import com.talrivel.util.debug.JAMDebug;

import app.admob.LayoutIds;
import res.ViewIds;

import util.DensityUtil;
import util.StringUtils;

import res.AdViewIds;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import static com.talrivel.ad.JAMAdsStatus.Ad_Failed;
import static com.talrivel.ad.JAMAdsStatus.Ad_None;
import static com.talrivel.ad.JAMAdsStatus.Ad_Ready;
import static com.talrivel.ad.JAMAdsStatus.Ad_Show;

public class JAMAdNative extends ApplovinAdInterface
{
    private static final String TAG = "jam_max";

    private MaxNativeAdLoader adLoader;
    private MaxAd loadedAd; // 当前展示的广告
    private MaxNativeAdView loadedAdView; // 当前展示的广告
    private MaxNativeAdView adViewTemplate;
    /**
     * Load-cycle status: starts at Ad_Show so the first loadAd is not skipped, becomes Ad_None
     * when a request starts, Ad_Failed on a failed load and Ad_Show once displayed.
     */
    private JAMAdsStatus adStatus = JAMAdsStatus.Ad_Show;

    ViewGroup adContainer;
    /**
     * Last applied position and pixel size, all starting at 0; showAd(JAMAdParam) only touches the
     * container when a new value differs from these.
     */
    int posX, posY, widthPx, heightPx;

    @Keep
    public JAMAdNative(Activity activity, JAMAdParamUnit unit, int type) {
        super(activity, unit, type);
    }


    @Override
    public void closeAd() {
        // Only an ad on screen gets the close callback and is removed from the container; the
        // status becomes Ad_Close in every case, so a later showAd(String) is no longer stopped by
        // its Ad_Show check.
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            onAdClose();

            if (adContainer != null)
            {
                MainThreadExecutor.getInstance().runOnMainThread(JAMAdNative.this::hideAdView);
            }
        }
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        // mIsInit is set before the activity check and reset when there is no activity, so a later
        // call can try again.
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
                JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " onNativeAdLoaded: Loaded successfully.: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
                // The previous ad is destroyed before the new one is kept, so the loader holds at
                // most one ad for this instance.
                if (loadedAd != null) {
                    adLoader.destroy(loadedAd);
                    loadedAd = null;
                }
                loadedAd = ad;
                loadedAdView = nativeAdView;

                // Ad_Ready means showAd(String) ran before this load finished, so the ad is shown
                // now; Ad_Show means a refresh arrived while visible, so the show is reported
                // again and the new view swapped in. Under any other status the ad is only kept
                // until a show is requested.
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
                JAMDebug.LogW(TAG, JAMDebug.LogAdType(mType), " onNativeAdLoadFailed: code ", JAMDebug.LogStr(error.getCode()), ",Message:", error.getMessage());
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                // Ad_Failed makes the next loadAd always issue a request; 0 is then passed to
                // tryLoadAd.
                adStatus = JAMAdsStatus.Ad_Failed;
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
        adLoader.setRevenueListener(ad -> {
            onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
            JAMApplovinMaxMgr.AddListener(AdResultCode.CALL_Revenue, mType, mPlaceId, "", false, ad);
        });
        // 容器
        adContainer = mActivity.findViewById(AdViewIds.nativeAdContainer);

        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(LayoutIds.nativeAdView)
                .setTitleTextViewId(ViewIds.titleTextView)
                .setBodyTextViewId(ViewIds.bodyTextView)
                .setAdvertiserTextViewId(ViewIds.advertiserTextView)
                .setIconImageViewId(ViewIds.iconImageView)
                .setMediaContentViewGroupId(ViewIds.mediaContentView)
                .setOptionsContentViewGroupId(ViewIds.optionsContentView)
                .setStarRatingContentViewGroupId(ViewIds.starRatingContentView)
                .setCallToActionButtonId(ViewIds.callToActionButton)
                .build();
        // This one template is passed to every load request made by loadAd.
        adViewTemplate = new MaxNativeAdView(binder, mActivity);

        loadAd();
    }

    @Override
    public boolean isReady(int id, String placement) {
        onInitLoad();
        return mIsLoaded;
    }

    @Override
    public void loadAd() {
        // Skips only when a view is held that has not been shown. For example, after a load that
        // arrived with no show pending, adStatus is Ad_None and loadedAdView is set, so the call
        // returns; after a display adStatus is Ad_Show, so a replacement is loaded; after a
        // failure a request is always made.
        if (adStatus != Ad_Failed && loadedAdView != null && adStatus != Ad_Show)
        {
            // 已经加载成功，无需重复加载；如果是加载失败，必继续执行
            JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " loadAd: No need to reload.");
            mIsLoading = false;
            return;
        }
        else if (adStatus != Ad_Failed)
        {
            JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " loadAd:" + adStatus);
        }

        // With no container found in initAd, nothing is ever requested.
        if (mActivity == null || adContainer == null)
        {
            return;
        }
        adStatus = Ad_None;
        JAMDebug.LogD(TAG, JAMDebug.LogAdType(mType), " loadAd:");
        onLoad();
        // onDestroy runs before the request, so the held ad is destroyed, the container hidden and
        // the view cleared until the new ad arrives.
        onDestroy();
        onLoadBefore();
        adLoader.loadAd(adViewTemplate);
    }

    @Override
    public void onDestroy() {
        if (loadedAd != null) {
            adLoader.destroy(loadedAd);
            loadedAd = null;
        }
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        loadedAdView = null;
    }

    @Override
    protected void showAd() {
        // Both statuses become Ad_Show, which lets the next loadAd fetch a replacement and makes
        // showAd(String) return early until closeAd.
        adStatus = mAdStatus = Ad_Show;

        onAdShowReady();
        if (mActivity != null && adContainer != null && loadedAdView != null)
        {
            MainThreadExecutor.getInstance().runOnMainThread(JAMAdNative.this::showLoadedAdView);
        }
    }

    // 展示原生广告
    private void showLoadedAdView(){
        try {
            if (adContainer != null && loadedAdView != null) {
                // The container is emptied first so it holds only the current ad view; after each
                // display 30000 is passed to tryLoadAd.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(loadedAdView);
                tryLoadAd(30000L);
            }
        }catch (Exception e)
        {
            JAMDebug.LogE(TAG, e);
        }
    }

    private void hideAdView(){
        try {
            if (adContainer != null)
            {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            JAMDebug.LogE(TAG, e);
        }
    }

    @Override
    public void showAd(JAMAdParam mAdParam)
    {
        if((posX != mAdParam.mPosX) || posY != mAdParam.mPosY )
        {
            posX = mAdParam.mPosX;
            posY = mAdParam.mPosY;
            adContainer.setX(posX);
            adContainer.setY(posY);
        }
        // Zero width or height falls back to 260 dp by 240 dp, written back into the caller's
        // parameter object; the dp values are then converted to pixels and the container is
        // resized, with a layout request, only when the pixel size changed.
        if (mAdParam.mWidth == 0)
            mAdParam.mWidth = 260;
        if (mAdParam.mHeight == 0)
            mAdParam.mHeight = 240;
        final int widthValue = DensityUtil.dpToPx(mActivity, mAdParam.mWidth);
        final int heightValue = DensityUtil.dpToPx(mActivity, mAdParam.mHeight);
        if((widthPx != widthValue) || heightPx != heightValue )
        {
            widthPx = widthValue;
            heightPx = heightValue;
            adContainer.getLayoutParams().width = widthPx;
            adContainer.getLayoutParams().height = heightPx;
            MainThreadExecutor.getInstance().runOnMainThread(JAMAdNative.this::requestAdLayout);
        }
        // The param's mCpPlaceId then goes through the same placement handling as a direct call.
        showAd(mAdParam.mCpPlaceId);
    }

    private void requestAdLayout()
    {
        adContainer.requestLayout();
    }

    @Override
    public void showAd(String placement) {
        onInitLoad();
        if (mAdStatus == Ad_Show) {
            return;
        }
        // A non-empty placement replaces the stored one; if none was ever stored, the literal
        // string "null" is used so the placement id is never empty.
        if (!placement.isEmpty()) {
            mPlaceId = placement;
        }
        if (StringUtils.isNullOrEmpty(mPlaceId)) {
            mPlaceId = "null";
        }

        // If no ad is loaded yet, Ad_Ready stays set and onNativeAdLoaded shows the ad when it
        // arrives.
        mAdStatus = Ad_Ready;
        onAdShow();

        if (mIsLoaded) {
            showAd();
        }
    }
}
