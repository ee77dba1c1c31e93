package app.drm;

import device.DeviceInfo;

import java.util.UUID;

import crypto.DrmInfo;

public final class ClearKeyDrmInfo implements DrmInfo {
    /**
     * Computed once during class loading; true only when both manufacturer and model match.
     */
    public static final boolean IS_FIRE_TV;
    public final byte[] data;
    public final boolean multiSession;
    public final UUID uuid;

    public ClearKeyDrmInfo(UUID uuid, byte[] data, boolean multiSession) {
        this.uuid = uuid;
        // The array is kept as given, so later changes by the caller show through here.
        this.data = data;
        this.multiSession = multiSession;
    }


    static {
        boolean isFireTv = false;
        if ("Amazon".equals(DeviceInfo.MANUFACTURER)) {
            String model = DeviceInfo.MODEL;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {
                isFireTv = true;
            }
        }
        IS_FIRE_TV = isFireTv;
    }
}
