package app.drm;

import com.google.android.exoplayer2.drm.m_2;

import player.PlayerToken;

public abstract class DrmRequestHelper {
    /**
     * Request, data and callback are ignored; nothing is sent or answered.
     */
    public static void handleRequest(m_2 request, byte[] data, PlayerToken callback) {
        // No-op by default.
    }
}
