package app.drm;

import com.google.android.exoplayer2.drm.DrmSessionManager;

/**
 * Loading this class also initializes DrmSessionReference, so calling init first triggers that loading.
 */
public abstract class DrmInitHelper {
    static {
        // Touches the shared empty reference when this class is initialized.
        DrmSessionManager.DrmSessionReference defaultMode = DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void init() {
        // No-op by default.
    }
}
