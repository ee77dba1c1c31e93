// Stand-in for the Google Mobile Ads SDK, which is not served: only the members this project calls.
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.preload.StandInPreloader;

public final class AppOpenAdPreloader {
    private static final StandInPreloader<AppOpenAd> ADS = new StandInPreloader<>(id -> new AppOpenAd(id) {
    });

    private AppOpenAdPreloader() {
    }

    public static boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        return ADS.start(preloadId, configuration, callback);
    }

    public static AppOpenAd pollAd(String preloadId) {
        return ADS.poll(preloadId);
    }

    public static boolean isAdAvailable(String preloadId) {
        return ADS.isAvailable(preloadId);
    }
}
