/*
 * Wraps a Google Mobile Ads app-open ad as a splash ad that runs in one of two modes, chosen by
 * AdmobAdapter.shouldPreload. In preload mode an AppOpenAdPreloader buffers ads for the unit id,
 * and one is polled when shown. In load mode AppOpenAd.load fills appOpenAd through loadCallback
 * and records when it loaded. initAd must run first, since it builds the callbacks and starts
 * loading. After that, isReady and showAd(String) drive display, and dismissal or a failed show
 * clears the cached ad and asks for another.
 */
package com.talrivel.admob.ad;

import android.app.Activity;

import app.admob.AdmobAdapter;

import app.config.AdResultCode;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPreloader;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.util.debug.JAMDebug;

import core.MainThreadExecutor;

import java.util.Date;

public class JAMAdSplash extends JAMAdInterface {

    // Hours after ad loaded is considered stale.
    private static final long WILL_EXPIRED_HOURS = 4;
    private static boolean adShown = false;
    private AppOpenAd appOpenAd;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private FullScreenContentCallback fullScreenCallback;
    OnPaidEventListener paidEventListener;

    /**
     * Epoch milliseconds of the last successful load in load mode; it stays 0 until then, so
     * freshness also needs appOpenAd to be non-null.
     */
    private long loadTime = 0;

    public JAMAdSplash(Activity activity, JAMAdParamUnit param, int type) {
        super(activity, param, type);
    }

    /**
     * Only initAd calls this, and initAd returns early once mIsInit is set. The full-screen
     * callback is built once, while the paid listener is rebuilt on every call.
     */
    private void initCallbacks() {
        if (fullScreenCallback == null) {
            // Declare a full-screen ad event listener
            fullScreenCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdDismissedFullScreenContent");
                    // Dropping the shown ad lets hasFreshAd turn false, so in load mode the next
                    // loadAd is not skipped.
                    appOpenAd = null;
                    onAdSdkClose(mNetworkName);
                    tryLoadAd(0);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    String codeStr = String.valueOf(adError.getCode());
                    JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdFailedToShowFullScreenContent, code:", codeStr);
                    onSdkImpressionFailed(mNetworkName, codeStr, adError.getMessage());
                    appOpenAd = null;
                    onAdSdkClose(mNetworkName);
                    tryLoadAd(0);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    adShown = true;
                    JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdShowedFullScreenContent");
                    // The impression is reported with zero value, because revenue arrives
                    // separately through onPaidEvent.
                    onAdSdkImpression(mNetworkName, 0.0);
                }
            };
        }

        paidEventListener = new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onPaidEvent: ", mNetworkName);
                // Micros are converted to currency units, so 1500000 micros becomes 1.5.
                double adRevenue = adValue.getValueMicros() / 1e6;
                onAdSdkRevenue(mNetworkName, adRevenue);
                AdmobAdapter.reportRevenue(AdResultCode.CALL_Revenue, mType, adValue, appOpenAd.getAdUnitId(),
                        mNetworkName, appOpenAd.getResponseInfo(), mPlaceId);
            }
        };
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void initLoadCallback() {
        if (loadCallback == null) {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    String errorCode = String.valueOf(loadAdError.getCode());
                    JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " screen advertisement failed to load, code:", errorCode);
                    onAdSdkLoadFailed(errorCode, loadAdError.getMessage());
                    // A failed load goes straight back to tryLoadAd(0), the same request made
                    // after a dismissal.
                    tryLoadAd(0);
                }

                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " screen advertisement loaded successfully.");
                    appOpenAd = ad;
                    loadTime = (new Date()).getTime();
                    updateNetworkName(appOpenAd);
                    // Elapsed time is counted from AdmobAdapter.startTime, not from this load
                    // request.
                    long elapsed = new Date().getTime() - AdmobAdapter.startTime;
                    onAdSdkLoaded(mNetworkName);
                    // Ad_Ready means showAd(String) asked for a show while no ad was ready, so
                    // this load answers that pending request.
                    if (mAdStatus == JAMAdsStatus.Ad_Ready) {
                        // For example, a load finishing 4000 ms after startTime shows at once, but
                        // one at 7000 ms sets Ad_Close and leaves the ad cached for a later show.
                        if (elapsed <= 6000L) {
                            showAd();
                        } else {
                            mAdStatus = JAMAdsStatus.Ad_Close;
                            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdLoaded timeout 5s");
                        }
                    }
                }
            };
        }
    }

    private void startPreload() {
        PreloadCallbackV2 preloadCallback = new PreloadCallbackV2() {
            @Override
            public void onAdFailedToPreload(String preloadId, AdError adError) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdFailedToPreload: preloadId：",
                        preloadId, ", adError:", adError.getMessage());
            }

            @Override
            public void onAdPreloaded(String preloadId, ResponseInfo responseInfo) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdPreloaded: preloadId ：",
                        preloadId, ", responseInfo:", JAMDebug.LogStr(responseInfo));
            }

            @Override
            public void onAdsExhausted(String preloadId) {
                JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " onAdsExhausted: preloadId ：",
                        preloadId);
            }
        };
        // The buffer holds getPreloadCount ads for the current unit id.
        PreloadConfiguration configuration = new PreloadConfiguration.Builder(getAdUnitId())
                .setBufferSize(getPreloadCount()).build();
        AppOpenAdPreloader.start(getAdUnitId(), configuration, preloadCallback);
    }

    private void displayAd() {
        // Callbacks are attached just before showing, because in preload mode each polled ad is a
        // new object.
        if (fullScreenCallback != null) appOpenAd.setFullScreenContentCallback(fullScreenCallback);
        if (paidEventListener != null) appOpenAd.setOnPaidEventListener(paidEventListener);
        appOpenAd.show(mActivity);
    }

    /**
     * The name of the ad source that served the ad is preferred, and the mediation adapter class
     * name is used when no loaded adapter info exists.
     */
    private void updateNetworkName(AppOpenAd appOpenAd) {
        ResponseInfo responseInfo = appOpenAd.getResponseInfo();
        AdapterResponseInfo loadedInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (loadedInfo != null) {
            mNetworkName = loadedInfo.getAdSourceName();
        } else {
            mNetworkName = responseInfo.getMediationAdapterClassName();
        }
    }

    /**
     * With numHours 4 the limit is 14400000 ms, so an ad loaded 3 hours (10800000 ms) ago passes
     * and one loaded 5 hours ago fails.
     */
    private boolean isWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean hasFreshAd() {
        return (appOpenAd != null && isWithinHours(WILL_EXPIRED_HOURS));
    }

    @Override
    public void initAd() {
        if (mIsInit) return;
        mIsInit = true;
        // mIsInit is reset so a later call made with an activity can still initialise.
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        mIsLoading = true;
        JAMDebug.LogD("jam_admob", "Admob starts loading the splash screen advertisement.");
        initCallbacks();

        if (AdmobAdapter.getInstance().shouldPreload(this)) {
            startPreload();
        } else {
            initLoadCallback();
            tryLoadAd(-1);
        }
    }

    @Override
    public boolean isReady(int source, String placeId) {
        // onInitLoad runs before the check in both modes.
        onInitLoad();
        if (AdmobAdapter.getInstance().shouldPreload(this)) {
            // Preload mode only checks availability and does not remove an ad; showAd polls it
            // later.
            return AppOpenAdPreloader.isAdAvailable(getAdUnitId());
        } else {
            // Load mode needs both the loaded flag and an ad younger than WILL_EXPIRED_HOURS;
            // otherwise it starts a load and reports not ready.
            if (mIsLoaded && hasFreshAd()) {
                return true;
            }
            tryLoadAd(0);
            return false;
        }
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        // The old id is read before the base class replaces it, so the two can be compared.
        String preloadId = getAdUnitId();
        super.setAdUnitId(adUnitId);
        // A preloader serves only the id it was started with, so a new id starts its own
        if (mIsInit && !preloadId.equals(getAdUnitId()) && AdmobAdapter.getInstance().shouldPreload(this)) {
            startPreload();
        }
    }

    @Override
    public void loadAd() {
        // A cached ad younger than 4 hours is kept instead of being replaced by a new load. The
        // preloader loads by itself: loadCallback exists only in load mode.
        if (hasFreshAd() || AdmobAdapter.getInstance().shouldPreload(this)) return;
        // The base-class hooks run before the request is sent.
        onLoad();
        onLoadBefore();
        AppOpenAd.load(mActivity.getApplication(), getAdUnitId(), buildAdRequest(), loadCallback);
    }

    @Override
    protected void showAd() {
        // Status becomes Ad_Show before the show is posted, so a second showAd(String) returns
        // early in the meantime.
        mAdStatus = JAMAdsStatus.Ad_Show;
        if (AdmobAdapter.getInstance().shouldPreload(this)) {
            // pollAd takes an ad out of the preloader buffer, so each show uses up one buffered
            // ad.
            this.appOpenAd = AppOpenAdPreloader.pollAd(getAdUnitId());
            updateNetworkName(appOpenAd);
        }
        // The show happens later on the main thread, after this method has returned.
        MainThreadExecutor.getInstance().execute(() -> displayAd());
    }

    @Override
    public void showAd(String placeId) {
        // A show request made while status is Ad_Show is ignored.
        if (mAdStatus == JAMAdsStatus.Ad_Show) {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " is show");
            return;
        }
        // Ad_Ready is set before the readiness check, so if no ad is ready a later onAdLoaded can
        // still show one.
        mAdStatus = JAMAdsStatus.Ad_Ready;
        onAdShow();
        boolean isReady = isReady();
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " showAd ", JAMDebug.LogStr(isReady));
        if (isReady) {
            onAdShowReady();
            showAd();
        } else {
            JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(mType), " showAd: The Splash ad wasn't ready yet.");
        }
    }
}
