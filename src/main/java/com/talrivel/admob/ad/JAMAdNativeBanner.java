/*
 * Shows a native ad from the Google Mobile Ads AdLoader inside containers taken from the host
 * activity's layout, for ad types 8 and 9. initAd finds and sizes the containers, builds the
 * listeners and the reusable NativeAdView template, then starts a load. The loaded-ad listener
 * keeps only the newest NativeAd and calls showAd when a show is waiting or already on screen.
 * showAd posts displayAd to the main thread, which binds the assets, puts the template into the
 * container and schedules the next load. closeAd and onDestroy hide the container or release the
 * held ad.
 */
package com.talrivel.admob.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.util.debug.JAMDebug;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import res.AdViewIds;

import util.DeviceUtils;
import util.DensityUtil;

import java.util.Objects;

import app.admob.AdmobAdapter;
import app.admob.AdLayoutIds;
import app.admob.AdDimens;
import app.admob.LayoutIds;

public class JAMAdNativeBanner extends JAMAdInterface {
    /**
     * The ad now held, or null before the first load and after onDestroy; isReady reports only
     * whether this is set.
     */
    private NativeAd nativeAd;
    /**
     * The view shown or hidden as a whole; for type 9 it is the same view as adContainer.
     */
    ViewGroup outerContainer;
    ViewGroup adContainer;
    OnPaidEventListener paidEventListener;
    NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    AdListener adListener;
    /**
     * Inflated once in initListeners and reused for every ad; stays null if inflation threw, and
     * then displayAd only makes the container visible.
     */
    NativeAdView nativeAdView;

    public JAMAdNativeBanner(Activity activity, JAMAdParamUnit paramUnit, int adType) {
        super(activity, paramUnit, adType);
    }

    private void hideContainer() {
        if (outerContainer != null) {
            outerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the views of the NativeAdView template with the assets of the given ad.
     *
     * @param ad     the object containing the ad's assets
     * @param adView the template view to bind
     */
    private void bindAdView(NativeAd ad, NativeAdView adView) {
        if (adView == null) {
            return;
        }
        // Each asset view is registered here, before setNativeAd runs at the end, so the SDK knows
        // which child shows which asset.
        adView.setHeadlineView(adView.findViewById(AdLayoutIds.headlineId));
        adView.setBodyView(adView.findViewById(AdLayoutIds.bodyId));
        adView.setCallToActionView(adView.findViewById(AdLayoutIds.callToActionId));
        adView.setIconView(adView.findViewById(AdLayoutIds.iconId));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(ad.getHeadline());

        // A missing body uses INVISIBLE, so its space stays; a template with no body view skips
        // the body entirely.
        if (ad.getBody() == null && adView.getBodyView() != null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(ad.getBody());
            }
        }

        // The call-to-action view is required; when the ad has no call to action it is made
        // INVISIBLE, keeping its space.
        if (ad.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }

        // Unlike body and call to action, a missing icon uses GONE, so its space collapses.
        if (ad.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);
    }


    /**
     * Runs on the main thread, posted from showAd.
     */
    private void displayAd() {
        if (nativeAdView != null) {
            bindAdView(nativeAd, nativeAdView);
            // The same template is reused, so it is removed before being added again; adding a
            // view that still has a parent throws.
            adContainer.removeAllViews();
            adContainer.addView(nativeAdView);
        }
        outerContainer.setVisibility(View.VISIBLE);
        // schedule the next refresh
        tryLoadAd(30 * 1000L);
    }



    @Override
    public void closeAd() {
        // Close is reported and the container hidden only when the ad was on screen, but status
        // becomes Ad_Close in every case, so a later loaded ad is not shown automatically.
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            onAdClose();
            MainThreadExecutor.getInstance().post(this::hideContainer);
            AdmobAdapter.AddListener(AdResultCode.CALL_CLOSE, mType, mPlaceId, "");
        }
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    @Override
    public void initAd() {
        // The flag stops repeated setup; it is cleared again when there is no activity, so a later
        // call can retry.
        if (mIsInit) {
            return;
        }
        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " init");


        // type 8 uses a separate outer layout and inner container, type 9 a single container
        if (mType == 8) {
            outerContainer = mActivity.findViewById(AdViewIds.nativeBannerLayout);
            adContainer = mActivity.findViewById(AdViewIds.nativeBannerContainer);
        } else if (mType == 9) {
            adContainer = outerContainer = mActivity.findViewById(AdViewIds.nativeInsertContainer);
        }
        if (outerContainer != null) {
            outerContainer.setVisibility(View.GONE);
            // The outer view is 2 dp taller than the inner one: with a 60 dp dimen, outer gets 62
            // dp and inner 60 dp, each turned into pixels. For type 9 both are one view, so the
            // second assignment wins.
            outerContainer.getLayoutParams().height = DensityUtil.dpToPx(mActivity, DeviceUtils.getDimenDp(AdDimens.nativeBannerHeight) + 2);
            adContainer.getLayoutParams().height = DensityUtil.dpToPx(mActivity, DeviceUtils.getDimenDp(AdDimens.nativeBannerHeight));
        }
        // The listeners must exist before loadAd, because loadNativeAd hands them to the builder.
        initListeners();
        loadAd();
    }

    @Override
    public boolean isReady(int source, String placeId) {
        // onInitLoad runs on every readiness check, not only the first.
        onInitLoad();
        return nativeAd != null;
    }

    @Override
    public void loadAd() {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " start loadAd!");
        if (outerContainer != null) {
            loadNativeAd();
        }
    }


    private void loadNativeAd() {
        try {
            // The base-class hooks run before the request is built.
            onLoad();
            onLoadBefore();
            AdLoader.Builder builder = new AdLoader.Builder(mActivity, getAdUnitId());
            builder.forNativeAd(nativeAdLoadedListener);
            AdLoader adLoader = builder.withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            JAMDebug.LogE("jam_admob", e);

        }
    }

    /**
     * Prefers the ad source name of the adapter that loaded the ad, falls back to the mediation
     * adapter class name, and leaves mNetworkName unchanged when there is no response info.
     */
    private void updateNetworkName(NativeAd ad) {
        ResponseInfo info = ad.getResponseInfo();
        if (info != null) {
            AdapterResponseInfo rs = info.getLoadedAdapterResponseInfo();
            if (rs != null) {
                mNetworkName = rs.getAdSourceName();
            } else {
                mNetworkName = info.getMediationAdapterClassName();
            }
        }
    }

    private void initListeners() {
        paidEventListener = new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onPaidEvent: ", mNetworkName);
                if (nativeAd != null) {
                    ResponseInfo info = nativeAd.getResponseInfo();
                    if (info != null) {
                        // Micros are divided by one million: 2500 micros gives 0.0025.
                        double rev = adValue.getValueMicros() / 1000000.0;
                        onAdSdkRevenue(mNetworkName, rev);
                        AdmobAdapter.reportRevenue(AdResultCode.CALL_Revenue, mType, adValue, getAdUnitId(), mNetworkName, nativeAd.getResponseInfo(), mPlaceId);
                    }
                }
            }
        };

        try {
            nativeAdView = (NativeAdView) mActivity.getLayoutInflater()
                    .inflate(LayoutIds.nativeAdView, null);
        } catch (Exception e) {
            JAMDebug.LogE("jam_admob", e);

        }
        nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                updateNetworkName(ad);
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onNativeAdLoaded: ", mNetworkName, " ad loaded successfully");
                onAdSdkLoaded(mNetworkName);

                // An ad arriving after the activity is finishing or gone is destroyed and the
                // current ad is kept.
                if (mActivity.isDestroyed() || mActivity.isFinishing() || mActivity.isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                // The previous ad is destroyed before it is replaced.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                nativeAd.setOnPaidEventListener(paidEventListener);
                AdmobAdapter.AddListener(AdResultCode.CALL_AD_LOADED, mType, mPlaceId, "");
                // Ad_Ready means showAd was called before an ad existed; Ad_Show means this is a
                // refresh. The empty scene id keeps the current mPlaceId.
                if (mAdStatus == JAMAdsStatus.Ad_Ready || mAdStatus == JAMAdsStatus.Ad_Show) {
                    showAd("");
                }
            }
        };
        adListener = new AdListener() {

            @Override
            public void onAdClicked() {
                // Log the click event or other custom behavior.
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdClicked: ", mNetworkName);
                onAdSdkClick(mNetworkName);

            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.

                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdClosed: ", mNetworkName);
                // After the user returns from a clicked ad, a new load is requested with delay 0.
                tryLoadAd(0);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                String errCode = String.valueOf(adError.getCode());
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdLoadFailed: ", mNetworkName, " failed" + ", code :", errCode, ", msg : ", adError.getMessage());

                onAdSdkLoadFailed(errCode, adError.getMessage());
                // A failed load is retried through tryLoadAd with delay 0.
                tryLoadAd(0);
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdImpression: ", mNetworkName);
                // Impression revenue is passed as 0; the paid value is reported separately in
                // onPaidEvent.
                onAdSdkImpression(mNetworkName, 0f);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdLoaded\uff1a", mNetworkName);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdOpened");
            }


        };
    }

    @Override
    public void onDestroy() {
        // Cleared so isReady returns false afterwards.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void showAd(String scenePlaceId) {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " showAd!" + mIsLoaded);

        // Status is set to Ad_Ready first, so if no ad is held yet, the next successful load shows
        // it.
        mAdStatus = JAMAdsStatus.Ad_Ready;
        if (!scenePlaceId.isEmpty()) {
            mPlaceId = scenePlaceId;
        }
        onAdShow();
        if (isReady()) {
            mAdStatus = JAMAdsStatus.Ad_Show;
            // Status is Ad_Show even when the views are missing; then only the show event is
            // reported and nothing is displayed.
            if (mActivity != null && outerContainer != null && adContainer != null) {
                onAdShowReady();
                MainThreadExecutor.getInstance().post(this::displayAd);
            }
            AdmobAdapter.AddListener(AdResultCode.CALL_AD_SHOW, mType, mPlaceId, "");
        } else {
            // When not ready, status stays Ad_Ready and the adapter is told to change scene for
            // this ad.
            AdmobAdapter.getInstance().changeScene(this);
        }
    }

}
