package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import com.google.android.exoplayer2.analytics.PlayerId;

public abstract class DrmRequestHelper {
    /**
     * The media DRM, data and player id are ignored; nothing is sent or answered.
     */
    public static void handleRequest(ExoMediaDrm mediaDrm, byte[] data, PlayerId playerId) {
        // No-op by default.
    }
}
