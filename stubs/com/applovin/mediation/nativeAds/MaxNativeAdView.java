// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;

// Holds the binder's layout; the ad rendered into it pays once it is attached to a window.
public class MaxNativeAdView extends FrameLayout {
    private MaxAd ad;
    private MaxNativeAdLoader loader;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        if (binder != null && binder.layoutResId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResId, this, true);
        }
    }

    /**
     * No title, icon or other asset goes into the binder's views, unlike the real SDK, which fills
     * them.
     */
    void render(MaxAd ad, MaxNativeAdLoader loader) {
        this.ad = ad;
        this.loader = loader;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MaxAd shown = ad;
        if (shown != null) {
            ad = null;
            new Handler(Looper.getMainLooper()).post(() -> loader.paid(shown));
        }
    }
}
