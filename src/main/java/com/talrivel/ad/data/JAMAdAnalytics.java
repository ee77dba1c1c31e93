/*
 * A static reporter. AnaInit records the start time and AnaInitSuccess sends the elapsed
 * milliseconds, so AnaInit must run first; both events carry the platform name set through
 * SetPlatform.
 */
package com.talrivel.ad.data;

import android.os.SystemClock;

import com.talrivel.util.JAMBundle;

import core.MainThreadExecutor;
import track.JAMEventTrackName;

/**
 * Reports the ad SDK's start to Firebase: one event when it begins, one with the time it took.
 */
public class JAMAdAnalytics {
    private static String platform = "";
    private static long initStart;

    public static void SetPlatform(String name) {
        platform = name;
    }

    public static void AnaInit() {
        // elapsedRealtime is monotonic and counts deep sleep, so changes to the wall clock do not
        // distort the duration.
        initStart = SystemClock.elapsedRealtime();
        send("ad_sdk_init", 0);
    }

    public static void AnaInitSuccess() {
        // If AnaInit never ran, initStart is 0 and the duration becomes the time since boot.
        send("ad_sdk_init_success", SystemClock.elapsedRealtime() - initStart);
    }

    private static void send(String event, long ms) {
        JAMBundle bundle = JAMBundle.obtainWithString("ad_platform", platform);
        bundle.putLong("duration_ms", ms);
        MainThreadExecutor.getEventBus().sendBundle(JAMEventTrackName.FirebaseEvent, event, bundle);
        // The bundle goes back to its pool after sending, so no reference to it may be kept.
        bundle.recycle();
    }
}
