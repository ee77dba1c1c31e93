/*
 * Reads the remaining license and playback durations from a DRM session's key-status map.
 */
package app.drm;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public abstract class DrmKeyStatusUtil {
    /**
     * Returns C.TIME_UNSET when the map is null, the key is absent or the value is not a valid
     * long; for example "3600" gives 3600 while "abc" gives TIME_UNSET.
     */
    private static long parseKeyStatusLong(Map<String, String> map, String key) {
        if (map != null) {
            try {
                String value = map.get(key);
                if (value != null) {
                    return Long.parseLong(value);
                }
            } catch (NumberFormatException unused) {
            }
        }
        return C.TIME_UNSET;
    }

    /**
     * Returns null when the session reports no key status; otherwise a pair of license remaining
     * then playback remaining, either of which may be TIME_UNSET.
     */
    public static Pair getRemainingDurations(DrmSession session) {
        Map<String, String> map = session.queryKeyStatus();
        if (map == null) {
            return null;
        }
        return new Pair<>(parseKeyStatusLong(map, "LicenseDurationRemaining"), parseKeyStatusLong(map, "PlaybackDurationRemaining"));
    }
}
