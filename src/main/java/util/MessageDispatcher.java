package util;

import android.os.Bundle;

import java.util.ArrayDeque;

/**
 * A pool of the Bundles that ride on main-Handler messages.
 */
public class MessageDispatcher {
    private static final ArrayDeque<Bundle> POOL = new ArrayDeque<>();

    public static synchronized Bundle obtainBundle() {
        return POOL.isEmpty() ? new Bundle() : POOL.pop();
    }

    // The message has been handled: its bundle is free again
    public static void dispatch(Bundle bundle) {
        recycle(bundle);
    }

    public static synchronized void recycle(Bundle bundle) {
        bundle.clear();
        if (!POOL.contains(bundle)) {
            POOL.push(bundle);
        }
    }
}
