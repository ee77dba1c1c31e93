// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package com.unity3d.scar.adapter.common;

/** The rewarded ad's listener wrapper: told when its ad has loaded. */
public interface IScarRewardedAdListenerWrapper {
    void onAdLoaded();
}
