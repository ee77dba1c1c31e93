// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private static volatile double standInRevenue;
    private static volatile int mediationDebuggerCalls;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private volatile boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    // Test hook: the revenue that every ad shown from now on reports (0 until set).
    public static void setStandInRevenue(double revenue) {
        standInRevenue = revenue;
    }

    public static double getStandInRevenue() {
        return standInRevenue;
    }

    // Test hook: how often showMediationDebugger was called.
    public static int getMediationDebuggerCalls() {
        return mediationDebuggerCalls;
    }

    /**
     * The configuration argument is ignored, and initialization always succeeds on the next
     * main-thread turn.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Only counts the calls; no debugger screen opens.
     */
    public void showMediationDebugger() {
        mediationDebuggerCalls++;
    }
}
