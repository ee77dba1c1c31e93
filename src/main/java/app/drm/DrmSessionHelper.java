package app.drm;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public abstract class DrmSessionHelper {
    /**
     * Ignores every argument, so null sessions, listeners and any event type are accepted.
     */
    public static void onSessionEvent(DrmSessionEventListener session, int eventType, MediaSource.MediaPeriodId listener) {
        // No-op by default.
    }
}
