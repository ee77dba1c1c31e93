// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package scarad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;

import scarmodel.ScarAdMetadata;
import scarmodel.ScarLoadListener;

import scarrequest.AdRequestFactory;

public class ScarBannerAd {
    private final IScarBannerAdListenerWrapper listener;

    public ScarBannerAd(Context context, RelativeLayout layout, AdRequestFactory requests, ScarAdMetadata metadata, int width, int height, IAdsErrorHandler errorHandler, IScarBannerAdListenerWrapper listener) {
        this.listener = listener;
    }

    /** Loads for any placement: tells the load listener (if any), then the banner's listener. */
    public void loadAd(ScarLoadListener loadListener) {
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
