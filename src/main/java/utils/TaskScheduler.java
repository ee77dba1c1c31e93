package utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TaskScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    // Milliseconds since boot
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
