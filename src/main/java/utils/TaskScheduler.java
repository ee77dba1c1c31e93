package utils;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    // The wall-clock time in milliseconds
    public static long now() {
        return System.currentTimeMillis();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
