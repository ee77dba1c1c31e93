/*
 * Static helpers for the wall-clock time and for delayed posts.
 */
package utils;

import core.MainThreadExecutor;

public class TaskScheduler {
    // The wall-clock time in milliseconds
    public static long now() {
        return System.currentTimeMillis();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The runnable goes on MainThreadExecutor's handler and is queued with that handler's
        // other messages.
        MainThreadExecutor.getHandler().postDelayed(runnable, delayMillis);
    }
}
