/*
 * Swaps one DRM session for another, acquiring the replacement before releasing the current one so
 * that neither reference count is touched when both are the same instance.
 */
package app.drm;

import com.google.android.exoplayer2.drm.DrmSession;

public abstract class DrmSessionUtil {
    public static void replaceSession(DrmSession current, DrmSession replacement) {
        // Same instance, including both null, returns at once and leaves the reference count
        // unchanged.
        if (current == replacement) {
            return;
        }
        if (replacement != null) {
            replacement.acquire(null);
        }
        if (current != null) {
            current.release(null);
        }
    }
}
