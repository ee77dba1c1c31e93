/*
 * Forwards the SDK's reward callback to its owning JAMAdReward, setting rewardEarned so the later
 * dismiss reports success rather than cancel, then passing the reward on through onAdSdkRewarded.
 */
package com.talrivel.admob.ad;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.talrivel.util.debug.JAMDebug;

class EarnedRewardListener implements OnUserEarnedRewardListener {
    final private JAMAdReward owner;
    EarnedRewardListener(JAMAdReward reward){
        owner = reward;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        JAMDebug.LogD("jam_admob", JAMDebug.LogAdType(owner.mType)," onUserEarnedReward: ", owner.mNetworkName);
        owner.rewardEarned = true;
        owner.onAdSdkRewarded(owner.mNetworkName);
    }


}
