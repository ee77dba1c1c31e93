/*
 * Immutable ExoPlayer CryptoConfig that holds a DRM scheme UUID, a session id and a flag allowing
 * insecure decoder components, and also exposes a device check computed once when the class loads.
 */
package app.drm;

import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

import com.google.android.exoplayer2.decoder.CryptoConfig;

public final class ClearKeyDrmInfo implements CryptoConfig {
    public static final boolean IS_FIRE_TV;
    public final byte[] sessionId;
    public final boolean forceAllowInsecureDecoderComponents;
    public final UUID uuid;

    public ClearKeyDrmInfo(UUID uuid, byte[] sessionId, boolean forceAllowInsecureDecoderComponents) {
        this.uuid = uuid;
        // The array is stored as given rather than copied, so later changes made by the caller
        // show through.
        this.sessionId = sessionId;
        this.forceAllowInsecureDecoderComponents = forceAllowInsecureDecoderComponents;
    }


    static {
        // IS_FIRE_TV becomes true only when Util.MANUFACTURER and Util.MODEL both equal the
        // literals checked below.
        boolean isFireTv = false;
        if ("Amazon".equals(Util.MANUFACTURER)) {
            String model = Util.MODEL;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {
                isFireTv = true;
            }
        }
        IS_FIRE_TV = isFireTv;
    }
}
