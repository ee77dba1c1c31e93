// Stand-in for the Google Mobile Ads SDK, which is not served: only the members this project calls.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandIn;

/** A native ad; its impression is recorded once a NativeAdView showing it is attached to a window. */
public abstract class NativeAd {
    private final AdListener adListener;
    private final ResponseInfo responseInfo = StandIn.response();
    private OnPaidEventListener paidListener;
    private boolean impressed;
    private boolean destroyed;

    protected NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fixed text here; the SDK returns the served ad's own headline, body and call to action.
     */
    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "Served by the Google Mobile Ads stand-in.";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** No icon asset: callers hide the icon view. */
    public Image getIcon() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void destroy() {
        destroyed = true;
        paidListener = null;
    }

    void recordImpression() {
        if (impressed || destroyed) {
            return;
        }
        impressed = true;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(StandIn.paidValue());
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
