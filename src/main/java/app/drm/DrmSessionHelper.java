package app.drm;

import com.google.android.exoplayer2.drm.h_2;
import com.google.android.exoplayer2.source.o_2;

public abstract class DrmSessionHelper {
    /**
     * Ignores every argument, so null sessions, listeners and any event type are accepted.
     */
    public static void onSessionEvent(h_2 session, int eventType, o_2.b_2 listener) {
        // No-op by default.
    }
}
