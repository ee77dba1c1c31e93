// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

// Shared work of the full-screen ads: load for any non-empty unit id, show once per load.
abstract class FullscreenAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loaded;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void listen(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill: empty ad unit id"));
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(new MaxAd(adUnitId, format, null));
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    void show(String placement) {
        boolean ready = loaded;
        loaded = false;
        MaxAd ad = new MaxAd(adUnitId, format, placement);
        // Display, revenue, reward and hide all arrive in this one main-thread post with nothing
        // on screen, and onAdClicked never fires, whereas the real SDK hides the ad only after the
        // user closes it.
        main.post(() -> {
            if (!ready) {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, new MaxError(-1, "Ad is not ready"));
                }
                return;
            }
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            if (listener instanceof MaxRewardedAdListener rewarded) {
                rewarded.onUserRewarded(ad, new MaxReward() { });
            }
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        loaded = false;
    }
}
