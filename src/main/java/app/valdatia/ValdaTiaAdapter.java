/*
 * Loads interstitial, banner and rewarded ads for the ScarAdapterBase contract. Each load method
 * builds its ad object with the shared request factory, the base class's error handler and the
 * caller's listener wrapper, then starts the load on the UI thread through Utils.runOnUiThread.
 * The same factory also backs the signals collector set up in the constructor.
 */
package app.valdatia;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.Utils;

import scarad.ScarBannerAd;
import scarad.ScarInterstitialAd;
import scarad.ScarRewardedAd;

import scarsignals.ScarSignalsCollector;

import scarmodel.ScarAdMetadata;
import scarmodel.ScarLoadListener;

import scarrequest.AdRequestFactory;

import scarmetadata.RequestMetadata;

public class ValdaTiaAdapter extends ScarAdapterBase {
    /**
     * Built once per adapter in the constructor and shared by the signals collector and every ad
     * this adapter creates.
     */
    private AdRequestFactory adRequestFactory;

    public ValdaTiaAdapter(IAdsErrorHandler adsErrorHandler, String scarVersion) {
        super(adsErrorHandler);
        // The SCAR version string is passed to the factory wrapped in RequestMetadata.
        adRequestFactory = new AdRequestFactory(new RequestMetadata(scarVersion));
        // _signalCollector is inherited from ScarAdapterBase and gets the same factory as the ads.
        _signalCollector = new ScarSignalsCollector(adRequestFactory);
    }

    @Override
    public void loadInterstitialAd(Context context, ScarAdMetadata adParams, IScarInterstitialAdListenerWrapper scarInterstitialAdHandler) {
        // The ad object is built on the calling thread; only loadAd is moved to the UI thread.
        ScarInterstitialAd interstitial = new ScarInterstitialAd(context, adRequestFactory, adParams, _adsErrorHandler, scarInterstitialAdHandler);
        // The load is started through Utils.runOnUiThread. The ad is put into _loadedAds under its
        // placement ID only after it reports loaded, so a failed load leaves _loadedAds unchanged.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitial.loadAd(new ScarLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ValdaTiaAdapter.this._loadedAds.put(adParams.getPlacementId(), interstitial);
                    }
                });
            }
        });
    }

    @Override
    public void loadBannerAd(Context context, RelativeLayout relativeLayout, ScarAdMetadata adMetadata, int adWidth, int adHeight, IScarBannerAdListenerWrapper bannerAdListener) {
        // The layout and requested size are passed to ScarBannerAd along with the same factory and
        // error handler as the other ad types.
        final ScarBannerAd banner = new ScarBannerAd(context, relativeLayout, adRequestFactory, adMetadata, adWidth, adHeight, _adsErrorHandler, bannerAdListener);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loaded with a null listener, so banners are never put into _loadedAds.
                banner.loadAd(null);
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, ScarAdMetadata adParams, IScarRewardedAdListenerWrapper scarRewardedAdHandler) {
        // Built the same way as the interstitial, but with the rewarded listener wrapper.
        final ScarRewardedAd rewarded = new ScarRewardedAd(context, adRequestFactory, adParams, _adsErrorHandler, scarRewardedAdHandler);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewarded.loadAd(new ScarLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Same rule as interstitials: stored in _loadedAds by placement ID only once
                        // loaded.
                        ValdaTiaAdapter.this._loadedAds.put(adParams.getPlacementId(), rewarded);
                    }
                });
            }
        });
    }
}
