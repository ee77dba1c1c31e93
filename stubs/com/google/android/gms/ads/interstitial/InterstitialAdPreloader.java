// Stand-in for the Google Mobile Ads SDK, which is not served: only the members this project calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.preload.StandInPreloader;

/**
 * Ads here are built locally and never fail to load, unlike the SDK's, which are fetched over the
 * network.
 */
public final class InterstitialAdPreloader {
    private static final StandInPreloader<InterstitialAd> ADS = new StandInPreloader<>(id -> new InterstitialAd(id) {
    });

    private InterstitialAdPreloader() {
    }

    public static boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        return ADS.start(preloadId, configuration, callback);
    }

    public static InterstitialAd pollAd(String preloadId) {
        return ADS.poll(preloadId);
    }

    public static boolean isAdAvailable(String preloadId) {
        return ADS.isAvailable(preloadId);
    }
}
