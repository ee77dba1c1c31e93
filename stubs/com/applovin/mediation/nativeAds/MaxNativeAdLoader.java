// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashSet;
import java.util.Set;

public class MaxNativeAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Context context;
    private final Set<MaxAd> live = new HashSet<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    // Renders into a new plain view (the template kind).
    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView view) {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onNativeAdLoadFailed(adUnitId, new MaxError(204, "No fill: empty ad unit id"));
                }
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE, null);
            // With no view given, the new view has no layout at all.
            MaxNativeAdView target = view != null ? view : new MaxNativeAdView(null, context);
            live.add(ad);
            target.render(ad, this);
            if (listener != null) {
                listener.onNativeAdLoaded(target, ad);
            }
        });
    }

    void paid(MaxAd ad) {
        // Revenue waits until the rendered view is attached to a window, and an ad already passed
        // to destroy never pays.
        if (live.contains(ad) && revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    public void destroy(MaxAd ad) {
        live.remove(ad);
    }
}
