// Stand-in for Play in-app review (com.google.android.play:review), which cannot reach a store here: only the members this project calls.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
