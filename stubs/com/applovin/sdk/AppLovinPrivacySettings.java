// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    private static volatile boolean userConsent;
    private static volatile boolean doNotSell;

    public static void setHasUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }

    // Test hooks: what was last set.
    public static boolean hasUserConsent() {
        return userConsent;
    }

    public static boolean isDoNotSell() {
        return doNotSell;
    }
}
