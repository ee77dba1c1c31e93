// Stand-in for Play in-app review (com.google.android.play:review), which cannot reach a store here: only the members this project calls.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Every request gets a review flow, and every launched flow completes
public class ReviewManager {
    private static int launchedFlows;

    ReviewManager() {
    }

    // Test hook: how many review flows were launched in this process
    public static int launchedFlows() {
        return launchedFlows;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        // Always succeeds at once, unlike the library, whose request can fail.
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchedFlows++;
        return Tasks.forResult(null);
    }
}
