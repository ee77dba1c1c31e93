package app.drm;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public abstract class DrmSessionHelper {
    /**
     * Ignores every argument, so null listeners, period ids and any event type are accepted.
     */
    public static void onSessionEvent(DrmSessionEventListener listener, int eventType, MediaSource.MediaPeriodId mediaPeriodId) {
        // No-op by default.
    }
}
