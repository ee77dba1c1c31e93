// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package scarad;

import android.content.Context;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;

import scarmodel.ScarAdMetadata;
import scarmodel.ScarLoadListener;

import scarrequest.AdRequestFactory;

public class ScarRewardedAd {
    private final IScarRewardedAdListenerWrapper listener;

    public ScarRewardedAd(Context context, AdRequestFactory requests, ScarAdMetadata metadata, IAdsErrorHandler errorHandler, IScarRewardedAdListenerWrapper listener) {
        this.listener = listener;
    }

    /** Loads for any placement: tells the load listener (if any), then the ad's listener. */
    public void loadAd(ScarLoadListener loadListener) {
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
