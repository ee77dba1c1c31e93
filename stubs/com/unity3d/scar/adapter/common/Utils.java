// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class Utils {
    private Utils() {
    }

    /** Runs the task on the main thread: at once when already on it, else posted there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
