/*
 * Ad event callback; both methods share one signature: action state, ad type, eCPM string, unit
 * and placement ids, and an error message.
 */
package com.talrivel.ad;

public interface JAMAdCallback {
    void onCallBack(
            int adActionTypeState, int adType,
            String ecpm, String adUnitId, String placementId,
            String errMsg
    );

    void onAdStatusListen(
            int adActionTypeState, int adType,
            String ecpm, String adUnitId, String placementId,
            String errMsg
    );
}
