// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.mediation;

import android.app.Activity;
import android.content.res.Configuration;

import com.applovin.sdk.AppLovinSdkUtils;

public enum MaxAdFormat {
    BANNER, INTERSTITIAL, REWARDED, APP_OPEN, NATIVE;

    public String getLabel() {
        return name();
    }

    // Full screen width; 90 dp high on tablets, 50 dp on phones.
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        Configuration c = activity.getResources().getConfiguration();
        return new AppLovinSdkUtils.Size(c.screenWidthDp, c.smallestScreenWidthDp >= 600 ? 90 : 50);
    }
}
