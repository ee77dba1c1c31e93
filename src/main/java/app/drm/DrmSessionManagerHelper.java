/*
 * Static hooks around a DrmSessionManager that do nothing, where acquireSession ignores its
 * arguments and returns DrmSessionReference.EMPTY, whose release does nothing, so callers can
 * release the result unconditionally.
 */
package app.drm;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.Format;

public abstract class DrmSessionManagerHelper {
    public static void onSessionAcquired(DrmSessionManager manager) {
        // No-op by default.
    }

    public static void onSessionReleased(DrmSessionManager manager) {
        // No-op by default.
    }

    public static DrmSessionManager.DrmSessionReference acquireSession(DrmSessionManager manager, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        // Always hands back the shared empty reference.
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }
}
