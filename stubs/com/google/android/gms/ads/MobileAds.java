// Stand-in for the Google Mobile Ads SDK, which is not served: only the members this project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.SystemClock;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    static volatile double revenue;
    static volatile boolean rewardSkipped;
    private static volatile String inspectorError;

    private MobileAds() {
    }

    /** Test hook: the revenue (in currency units) that every paid event reports; 0 until set. */
    public static void setStandInRevenue(double value) {
        revenue = value;
    }

    /** Test hook: while set, the user closes rewarded ads before earning the reward. */
    public static void setStandInRewardSkipped(boolean skipped) {
        rewardSkipped = skipped;
    }

    /** Test hook: a non-null message makes openAdInspector report an AdInspectorError with it. */
    public static void setStandInInspectorError(String message) {
        inspectorError = message;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = SystemClock.uptimeMillis();
        StandIn.post(() -> {
            int latency = (int) (SystemClock.uptimeMillis() - start);
            AdapterStatus status = new AdapterStatus() {
                @Override
                public String getDescription() {
                    return "Ready";
                }

                @Override
                public int getLatency() {
                    return latency;
                }
            };
            // Lists only the AdMob adapter, always ready; the SDK reports each adapter it has,
            // each with its own state.
            Map<String, AdapterStatus> map = Collections.singletonMap(AdMobAdapter.class.getName(), status);
            if (listener != null) {
                listener.onInitializationComplete(() -> map);
            }
        });
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        String message = inspectorError;
        // Shows no inspector here: reports it closed at once, with an error only if the test hook
        // set one.
        StandIn.post(() -> listener.onAdInspectorClosed(message == null ? null : new AdInspectorError(0, message)));
    }
}
