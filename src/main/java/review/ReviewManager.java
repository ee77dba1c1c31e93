/*
 * Creates a fresh Play review manager on every launch. requestReviewFlow completes asynchronously,
 * and its listener either starts the flow with the returned ReviewInfo or logs the exception.
 */
package review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManagerFactory;
import com.talrivel.util.debug.JAMDebug;

/**
 * Play in-app review: asks Play for a review flow and launches it on the activity.
 */
public class ReviewManager {

    public void launch(Activity activity) {
        com.google.android.play.core.review.ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                // The end of the flow is only logged: Play does not tell the app whether a review
                // was left, so nothing else depends on it.
                manager.launchReviewFlow(activity, request.getResult())
                        .addOnCompleteListener(flow -> JAMDebug.LogD("jam_google_play_core", "review flow done"));
            } else {
                JAMDebug.LogE("jam_google_play_core", request.getException());
            }
        });
    }
}
