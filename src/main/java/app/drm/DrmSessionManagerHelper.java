package app.drm;

import com.google.android.exoplayer2.drm.h_2;
import com.google.android.exoplayer2.drm.i_2;
import com.google.android.exoplayer2.v0_2;

public abstract class DrmSessionManagerHelper {
    /**
     * These hooks do nothing with the manager they receive.
     */
    public static void onSessionAcquired(i_2 manager) {
        // No-op by default.
    }

    public static void onSessionReleased(i_2 manager) {
        // No-op by default.
    }

    /**
     * Arguments are ignored, and every call returns the same shared object, so callers must not
     * treat it as their own.
     */
    public static i_2.b_2 acquireSession(i_2 manager, h_2.a_2 listener, v0_2 info) {
        // Always hands back the shared empty reference.
        return i_2.b_2.a;
    }
}
