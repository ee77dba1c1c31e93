/*
 * Writes a debug line, then puts value and count into a pooled JAMBundle and dispatches it to the
 * FirebaseEvent track.
 */
package data;

import com.talrivel.util.JAMBundle;
import com.talrivel.util.debug.JAMDebug;

import core.MainThreadExecutor;
import track.JAMEventTrackName;

/**
 * Logs a module's event with its value and count, to the log and to Firebase Analytics.
 */
public class Analytics {

    public static void logEvent(String tag, String event, String value, int count) {
        JAMDebug.LogD(tag, event, value, String.valueOf(count));
        JAMBundle params = JAMBundle.obtainWithString("value", value);
        params.putInt("count", count);
        MainThreadExecutor.getEventBus().dispatchBundle(JAMEventTrackName.FirebaseEvent, event, params);
        // Delivery is synchronous, so the bundle can be recycled as soon as dispatch returns;
        // listeners must not keep it.
        params.recycle();
    }
}
