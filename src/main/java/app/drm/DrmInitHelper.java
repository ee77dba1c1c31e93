package app.drm;

import com.google.android.exoplayer2.drm.i_2;

/**
 * Loading this class also initializes i_2.b_2, so calling init first triggers that loading.
 */
public abstract class DrmInitHelper {
    static {
        // Touches the shared empty reference when this class is initialized.
        i_2.b_2 defaultMode = i_2.b_2.a;
    }

    public static void init() {
        // No-op by default.
    }
}
