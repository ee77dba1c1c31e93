// Shared plumbing of the Google Mobile Ads stand-in (no such class in the real SDK).
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class StandIn {
    private StandIn() {
    }

    /** Runs the callback on the main looper, as the SDK delivers its callbacks. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The value of a paid event: the revenue set by MobileAds.setStandInRevenue, in micros. */
    public static AdValue paidValue() {
        return new AdValue(0, "USD", Math.round(MobileAds.revenue * 1_000_000));
    }

    /** The response of one served ad: filled by the AdMob network itself, no mediation. */
    public static ResponseInfo response() {
        AdapterResponseInfo adapter = new AdapterResponseInfo("AdMob", "admob", "AdMob (default)", "admob-default");
        return new ResponseInfo(AdMobAdapter.class.getName(), adapter, new Bundle());
    }
}
