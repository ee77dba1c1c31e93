package app.drm;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.MediaItem;

public interface DrmSessionProvider {
    /**
     * Implementations map a media item to the DrmSessionManager used for it.
     */
    DrmSessionManager createSession(MediaItem mediaItem);
}
