// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import scarmodel.ScarAdMetadata;
import scarsignals.ScarSignalsCollector;

/** The SCAR adapter base: signals collector, loaded ads by placement id, error handler. */
public abstract class ScarAdapterBase {
    protected ScarSignalsCollector _signalCollector;
    protected final Map<String, Object> _loadedAds = new HashMap<>();
    protected final IAdsErrorHandler _adsErrorHandler;

    protected ScarAdapterBase(IAdsErrorHandler errorHandler) {
        _adsErrorHandler = errorHandler;
    }

    public abstract void loadInterstitialAd(Context context, ScarAdMetadata metadata, IScarInterstitialAdListenerWrapper listener);

    public abstract void loadBannerAd(Context context, RelativeLayout layout, ScarAdMetadata metadata, int width, int height, IScarBannerAdListenerWrapper listener);

    public abstract void loadRewardedAd(Context context, ScarAdMetadata metadata, IScarRewardedAdListenerWrapper listener);
}
