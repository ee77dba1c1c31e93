// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private volatile boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        // Only stored here; the SDK also turns its verbose logging on or off.
        verboseLogging = enabled;
    }
}
