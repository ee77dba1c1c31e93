package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import com.google.android.exoplayer2.analytics.PlayerId;

public abstract class DrmRequestHelper {
    /**
     * Request, data and callback are ignored; nothing is sent or answered.
     */
    public static void handleRequest(ExoMediaDrm request, byte[] data, PlayerId callback) {
        // No-op by default.
    }
}
