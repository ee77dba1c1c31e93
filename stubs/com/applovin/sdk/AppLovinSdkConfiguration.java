// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }

    // The device's country stands in for the one the service would report.
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
