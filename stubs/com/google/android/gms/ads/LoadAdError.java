// Stand-in for the Google Mobile Ads SDK, which is not served: only the members this project calls.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
