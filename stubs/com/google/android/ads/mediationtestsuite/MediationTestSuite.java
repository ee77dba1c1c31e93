// Stand-in for Google's Mediation Test Suite, which is not served: only the members this project calls.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class MediationTestSuite {
    private static final AtomicInteger LAUNCHES = new AtomicInteger();

    private MediationTestSuite() {
    }

    /** Opens no screen here: only counts the launch. */
    public static void launch(Context context) {
        LAUNCHES.incrementAndGet();
    }

    /** Test hook: how many times launch was called in this process. */
    public static int getStandInLaunchCount() {
        return LAUNCHES.get();
    }
}
