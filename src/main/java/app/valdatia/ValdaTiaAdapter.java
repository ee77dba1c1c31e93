package app.valdatia;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import scarad.ScarBannerAd;
import scarad.ScarInterstitialAd;
import scarad.ScarRewardedAd;

import scarsignals.ScarSignalsCollector;

import scarmodel.ScarAdMetadata;
import scarmodel.ScarLoadListener;

import scarrequest.AdRequestFactory;

import scarmetadata.RequestMetadata;

public class ValdaTiaAdapter extends k_2 {
    private AdRequestFactory sdkWrapper;

    public ValdaTiaAdapter(d_2 scarAdHandler, String gameId) {
        super(scarAdHandler);
        sdkWrapper = new AdRequestFactory(new RequestMetadata(gameId));
        // The same AdRequestFactory is shared by the signals collector and every ad created below.
        a = new ScarSignalsCollector(sdkWrapper);
    }

    @Override
    public void d(Context context, ScarAdMetadata adParams, i_2 scarInterstitialAdHandler) {
        ScarInterstitialAd interstitial = new ScarInterstitialAd(context, sdkWrapper, adParams, d, scarInterstitialAdHandler);
        // The load is started through l_2.a. The ad is put into b under its placement ID only
        // after it reports loaded, so a failed load leaves b unchanged.
        l_2.a(new Runnable() {
            @Override
            public void run() {
                interstitial.loadAd(new ScarLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ValdaTiaAdapter.this.b.put(adParams.getPlacementId(), interstitial);
                    }
                });
            }
        });
    }

    @Override
    public void f(Context context, RelativeLayout relativeLayout, ScarAdMetadata adSize, int adWidth, int adHeight, g_2 bannerAdListener) {
        final ScarBannerAd banner = new ScarBannerAd(context, relativeLayout, sdkWrapper, adSize, adWidth, adHeight, d, bannerAdListener);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                // Loaded with a null listener, so banners are never put into b.
                banner.loadAd(null);
            }
        });
    }

    @Override
    public void g(Context context, ScarAdMetadata adParams, h_2 scarRewardedAdHandler) {
        final ScarRewardedAd rewarded = new ScarRewardedAd(context, sdkWrapper, adParams, d, scarRewardedAdHandler);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewarded.loadAd(new ScarLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Same rule as interstitials: stored in b by placement ID only once
                        // loaded.
                        ValdaTiaAdapter.this.b.put(adParams.getPlacementId(), rewarded);
                    }
                });
            }
        });
    }
}
