/*
 * Splits devices into three tiers. The top tier needs at least 6 GiB and 8 cores; the middle tier
 * needs at least 3 GiB and 4 cores.
 */
package utils;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceLevelUtils {

    // 0 low, 1 middle, 2 high, by the device's memory and cores
    public static int getDeviceLevel(Context context) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // Shifting by 30 floors to whole GiB, so a device with 5.8 GiB counts as 5 and misses the
        // top tier.
        long gigabytes = memory.totalMem >> 30;
        int cores = Runtime.getRuntime().availableProcessors();
        if (gigabytes >= 6 && cores >= 8) {
            return 2;
        }
        return gigabytes >= 3 && cores >= 4 ? 1 : 0;
    }
}
