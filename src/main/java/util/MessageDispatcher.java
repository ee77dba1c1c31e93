/*
 * Bundles come from ObjectPool and go back cleared. After dispatch or recycle the caller must stop
 * using the bundle, since the next obtain may hand it out again.
 */
package util;

import android.os.Bundle;

/**
 * The Bundles that ride on main-Handler messages, reused through the object pool.
 */
public class MessageDispatcher {

    public static Bundle obtainBundle() {
        return (Bundle) ObjectPool.obtain(Bundle.class);
    }

    // The message has been handled: its bundle is free again
    public static void dispatch(Bundle bundle) {
        recycle(bundle);
    }

    public static void recycle(Bundle bundle) {
        bundle.clear();
        ObjectPool.release(bundle);
    }
}
