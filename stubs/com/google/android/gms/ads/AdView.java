// Stand-in for the Google Mobile Ads SDK, which is not served: only the members this project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

/** A banner: loads for any unit id; the first attach to a window after a load is its impression. */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private boolean collapsible;
    private boolean impressed;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public void loadAd(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        boolean collapse = extras != null && extras.getString("collapsible") != null;
        // Loads here even with no size or unit id set, both of which the SDK requires, and never
        // fails.
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            responseInfo = StandIn.response();
            collapsible = collapse;
            impressed = false;
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                recordImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        if (responseInfo == null || impressed || destroyed) {
            return;
        }
        impressed = true;
        if (listener != null) {
            listener.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(StandIn.paidValue());
        }
    }

    /**
     * Empty here; the SDK pauses the view's ad processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        paidListener = null;
    }
}
