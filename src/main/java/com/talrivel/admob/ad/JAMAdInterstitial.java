/*
 * Serves full-screen AdMob interstitials from one of two sources, chosen each time by
 * AdmobAdapter.shouldPreload. In preload mode the SDK preloader keeps a buffer of getPreloadCount
 * ads and showAd polls one from it. In manual mode, ads are loaded into interstitialAd when
 * Requests is 1, or into the mCacheAd list up to Requests entries otherwise. showAd checks
 * isReady, stores the chosen ad in interstitialAd and posts showLoadedAd, which attaches the
 * callbacks and shows it. reset then runs on dismissal or impression, depending on mLoadingTiming,
 * or when showing fails. It updates the cooldown, drops the ad and, in manual mode, asks for
 * another load.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdPreloader;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.util.debug.JAMDebug;

import app.config.AdResultCode;

import core.MainThreadExecutor;

import java.util.ArrayList;

import app.admob.AdmobAdapter;

public class JAMAdInterstitial extends JAMAdInterface {


    /**
     * Attached to each ad just before it is shown. It reads shownAd rather than interstitialAd.
     */
    OnPaidEventListener paidEventListener;
    /**
     * Built only in manual mode by initLoadCallback; requestAd passes it to every load, so it must
     * exist before loadAd runs.
     */
    InterstitialAdLoadCallback loadCallback;
    FullScreenContentCallback fullScreenCallback;
    private InterstitialAd interstitialAd;
    // The ad being shown: its paid event comes after reset may have cleared interstitialAd.
    private InterstitialAd shownAd;

    public JAMAdInterstitial(Activity activity, JAMAdParamUnit paramUnit, int adType) {
        super(activity, paramUnit, adType);
        // The cache list is created here only when more than one ad is kept; with Requests equal
        // to 1 the single interstitialAd field is used instead.
        if (paramUnit.Requests > 1) {
            mCacheAd = new ArrayList<>();
        }
    }

    /**
     * In single mode every call starts a request, replacing any held ad when it loads. In cache
     * mode a request starts only while the list is below Requests; for example, with Requests 3
     * and 2 cached ads one more is requested, and with 3 none is.
     */
    private void loadIfNeeded() {
        if (mParamAd.Requests == 1) {
            requestAd();
        } else if (mCacheAd != null && mCacheAd.size() < mParamAd.Requests) {
            requestAd();
        }
    }

    private void requestAd() {
        onLoad();
        onLoadBefore();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mActivity, getAdUnitId(), adRequest, loadCallback);
    }

    private void initLoadCallback() {
        loadCallback =
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        updateNetworkName(ad);
                        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdLoaded: ", mNetworkName, " ad loaded successfully");
                        onAdSdkLoaded(mNetworkName);
                        // Single mode overwrites the held ad. Cache mode appends the ad and calls
                        // tryLoadAd(0) to continue filling, and loadIfNeeded stops at Requests
                        // entries.
                        if (mParamAd.Requests == 1) {
                            interstitialAd = ad;
                        } else if (mCacheAd != null) {
                            mCacheAd.add(ad);
                            tryLoadAd(0);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        String errorCode = String.valueOf(loadAdError.getCode());
                        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdFailedToLoad: ad loading failed, code :", errorCode, ", msg : ", loadAdError.getMessage());
                        onAdSdkLoadFailed(errorCode, loadAdError.getMessage());
                        // Each failure is reported and then handed to tryLoadAd with a delay
                        // argument of 0.
                        tryLoadAd(0);
                    }
                };
    }

    private void initListeners() {
        paidEventListener = new OnPaidEventListener() {

            @Override
            public void onPaidEvent(AdValue adValue) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onPaidEvent: ", mNetworkName);

                // Reads shownAd because a reset may already have cleared interstitialAd when the
                // paid event arrives.
                InterstitialAd ad = shownAd;
                if (ad != null) {
                    // Micros are millionths of the currency unit; 250000 micros gives 0.25.
                    double revenue = adValue.getValueMicros() / 1e6;
                    onAdSdkRevenue(mNetworkName, revenue);
                    AdmobAdapter.reportRevenue(AdResultCode.CALL_Revenue, mType, adValue, ad.getAdUnitId(), mNetworkName, ad.getResponseInfo(), mPlaceId);
                }
            }
        };

        fullScreenCallback = new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdClicked: ", mNetworkName);
                onAdSdkClick(mNetworkName);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdDismissedFullScreenContent: ", mNetworkName, " ad was closed.");
                onAdSdkClose(mNetworkName);
                AdmobAdapter.notifyAdStatus(AdResultCode.CALL_CLOSE, mType, mPlaceId, "", true);
                // mLoadingTiming chooses when the shown ad is dropped and a reload starts: 0 on
                // close, 1 on impression (see onAdImpression).
                if (mLoadingTiming == 0) {
                    reset();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                String errorCode = String.valueOf(adError.getCode());
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdFailedToShowFullScreenContent: ", mNetworkName, " ad display failed, code :", errorCode, ", msg : ", adError.getMessage());
                reportShowFailed();
                onSdkImpressionFailed(mNetworkName, errorCode, adError.getMessage());
                // A failed show always resets, whatever mLoadingTiming is, so the ad is not
                // offered again.
                reset();
            }

            @Override
            public void onAdImpression() {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdImpression: ", mNetworkName, " ad displayed successfully.");
                onAdSdkImpression(mNetworkName, 0);
                AdmobAdapter.AddListener(AdResultCode.CALL_AD_IMPRESSION, mType, mPlaceId, "");
                if (mLoadingTiming == 1) {
                    reset();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        };
    }

    /**
     * The buffer size comes from getPreloadCount. The callback only logs, because availability is
     * checked through InterstitialAdPreloader.isAdAvailable in isReady.
     */
    private void startPreload() {
        PreloadCallbackV2 preloadCallbackV2 =
                new PreloadCallbackV2() {
                    @Override
                    public void onAdPreloaded(String preloadId, ResponseInfo responseInfo) {
                        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdPreloaded: preloadId ：", preloadId, ", responseInfo:", JAMDebug.LogStr(responseInfo));
                    }

                    @Override
                    public void onAdFailedToPreload(String preloadId, AdError adError) {
                        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdFailedToPreload: preloadId：", preloadId, ", adError:", adError.getMessage());
                    }

                    @Override
                    public void onAdsExhausted(String preloadId) {
                        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdsExhausted: preloadId ：", preloadId);
                    }
                };

        PreloadConfiguration preloadConfiguration =
                new PreloadConfiguration.Builder(getAdUnitId())
                        .setBufferSize(getPreloadCount())
                        .build();
        InterstitialAdPreloader.start(getAdUnitId(), preloadConfiguration, preloadCallbackV2);
    }

    /**
     * Posted to the main thread by showAd. It shows whatever interstitialAd held when showAd
     * picked it.
     */
    private void showLoadedAd() {
        attachCallbacks();
        if (interstitialAd != null) {
            interstitialAd.show(mActivity);
        }
    }

    private void attachCallbacks() {
        if (interstitialAd == null) {
            return;
        }
        // shownAd is set before showing, so paid events still find the ad after reset has nulled
        // interstitialAd.
        shownAd = interstitialAd;
        if (fullScreenCallback != null) {
            interstitialAd.setFullScreenContentCallback(fullScreenCallback);
        }
        if (paidEventListener != null) {
            interstitialAd.setOnPaidEventListener(paidEventListener);
        }
    }

    private void updateNetworkName(InterstitialAd ad) {
        ResponseInfo info = ad.getResponseInfo();
        // The load callback and pickAdToShow call this for every ad they hand on. It prefers the
        // filling adapter's source name and falls back to the mediation adapter class name.
        AdapterResponseInfo adapterResponseInfo = info.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo != null) {
            mNetworkName = adapterResponseInfo.getAdSourceName();
        } else {
            mNetworkName = info.getMediationAdapterClassName();
        }
    }

    private void reportShowFailed() {
        AdmobAdapter.notifyAdStatus(AdResultCode.CALL_FAILED, mType, mPlaceId, "", true);
    }

    /**
     * Cache mode returns the first cached ad without removing it; reset later removes it because
     * showAd stores the returned ad in interstitialAd. Preload mode takes the next ad from the
     * preloader and refreshes mNetworkName from it.
     */
    private InterstitialAd pickAdToShow() {
        if (AdmobAdapter.getInstance().shouldPreload(this)) {
            InterstitialAd ad = InterstitialAdPreloader.pollAd(getAdUnitId());
            updateNetworkName(ad);
            return ad;
        }
        if (mParamAd.Requests == 1) {
            return interstitialAd;
        } else if (!mCacheAd.isEmpty()) {
            return (InterstitialAd) mCacheAd.get(0);
        }
        return null;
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
        // Listeners are built in both modes because the show path attaches them to preloaded and
        // loaded ads alike.
        initListeners();
        setUserAdEntity();
        if (AdmobAdapter.getInstance().shouldPreload(this)) {
            this.startPreload();
        } else {
            initLoadCallback();
            // In cache mode loadAd runs twice, so two requests are in flight from the start.
            loadAd();
            if (mParamAd.Requests > 1) {
                loadAd();
            }
        }
    }

    @Override
    public boolean isReady(int source, String placeId) {
        onInitLoad();
        // The checks run in a fixed order: already-shown status, new-user rule, then cooldown. Any
        // of them returning true blocks the ad.
        if (checkShowEdStatus()) {
            return false;
        }
        if (checkNewUser()) {
            return false;
        }
        // The cooldown result is computed once and combined with the availability check of
        // whichever mode is active.
        boolean checkCd = checkCd();
        if (AdmobAdapter.getInstance().shouldPreload(this)) {
            return InterstitialAdPreloader.isAdAvailable(getAdUnitId()) && checkCd;
        }
        // When Requests is 1 and no ad is held, execution falls through to the cache check.
        if (mParamAd.Requests == 1 && interstitialAd != null && checkCd) {
            return true;
        }
        return mCacheAd != null && !mCacheAd.isEmpty() && checkCd;
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        // The old id is read before super replaces it, so the comparison below can detect a
        // change.
        String preloadId = getAdUnitId();
        super.setAdUnitId(adUnitId);
        // A preloader serves only the id it was started with, so a new id starts its own
        if (mIsInit && !preloadId.equals(getAdUnitId()) && AdmobAdapter.getInstance().shouldPreload(this)) {
            startPreload();
        }
    }

    @Override
    public void loadAd() {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " start loadAd!");
        // In preload mode the preloader refills itself, so explicit loads are skipped.
        if (!AdmobAdapter.getInstance().shouldPreload(this)) {
            loadIfNeeded();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cached ads are dropped and the list is nulled; shownAd is left as it is.
        interstitialAd = null;
        if (mCacheAd != null) {
            mCacheAd.clear();
            mCacheAd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void reset() {
        // The cooldown is updated before the ad is dropped, so it counts from this show.
        updateCd();
        if (mCacheAd != null) {
            // Removes the ad that showAd picked from the cache; in single mode mCacheAd is null,
            // so only the field is cleared.
            mCacheAd.remove(interstitialAd);
        }
        interstitialAd = null;
        if (!AdmobAdapter.getInstance().shouldPreload(this)) {
            tryLoadAd(0);
        }
    }

    @Override
    public void showAd(String placeId) {
        if (checkShowEdStatus()) {
            // Reports with the mPlaceId from the previous call, because the new placeId is stored
            // only after this check.
            AdmobAdapter.notifyAdStatus(AdResultCode.CALL_AD_SHOWED, mType, mPlaceId, "", false);
            return;
        }
        mPlaceId = placeId;
        onAdShow();
        // Source 1 is passed to the readiness check; a failed check reports CALL_FAILED instead of
        // showing.
        if (isReady(1, mPlaceId)) {
            onAdShowReady();
            mAdStatus = JAMAdsStatus.Ad_Show;
            // The chosen ad is stored in interstitialAd so that showLoadedAd shows it and reset
            // later removes it from the cache.
            interstitialAd = pickAdToShow();
            MainThreadExecutor.getInstance().post(this::showLoadedAd);
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " showAd: The interstitial ad wasn't ready yet.");
            reportShowFailed();
        }
    }
}
