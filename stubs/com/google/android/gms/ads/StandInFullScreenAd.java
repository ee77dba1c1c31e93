// Shared part of the Google Mobile Ads stand-in's full-screen ads (no such class in the real SDK).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class StandInFullScreenAd {
    private static final RewardItem REWARD = new RewardItem() {
    };

    private final String adUnitId;
    private final ResponseInfo responseInfo = StandIn.response();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    /** Shows once: showed, impression, paid event, the reward (if a listener is given and not skipped), dismissed. */
    protected void present(OnUserEarnedRewardListener rewardListener) {
        // Plays the whole show at once with no screen, ignoring the activity; in the SDK,
        // dismissal waits for the user to close the ad.
        StandIn.post(() -> {
            FullScreenContentCallback cb = callback;
            if (shown) {
                if (cb != null) {
                    cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                }
                return;
            }
            shown = true;
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
            }
            if (cb != null) {
                cb.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(StandIn.paidValue());
            }
            if (rewardListener != null && !MobileAds.rewardSkipped) {
                rewardListener.onUserEarnedReward(REWARD);
            }
            if (cb != null) {
                cb.onAdDismissedFullScreenContent();
            }
        });
    }
}
