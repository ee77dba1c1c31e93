package app.drm;

import com.google.android.exoplayer2.drm.i_2;
import com.google.android.exoplayer2.y0_2;

public interface DrmSessionProvider {
    /**
     * Implementations map a format to the i_2 used for it.
     */
    i_2 createSession(y0_2 format);
}
