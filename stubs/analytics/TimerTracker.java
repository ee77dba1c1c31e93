// Stand-in for the DataTower.ai SDK's event timers (imported under this name): timed events end as tracked events.
package analytics;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TimerTracker {
    public static final String DURATION_KEY = "event_duration_ms";
    // name -> {running since (elapsed ms), or -1 while paused; time counted so far}
    private static final Map<String, long[]> timers = new HashMap<>();

    public static void trackTimerStart(String name) {
        timers.put(name, new long[] {SystemClock.elapsedRealtime(), 0});
    }

    public static void trackTimerPause(String name) {
        long[] t = timers.get(name);
        if (t != null && t[0] >= 0) {
            t[1] += SystemClock.elapsedRealtime() - t[0];
            t[0] = -1;
        }
    }

    public static void trackTimerResume(String name) {
        long[] t = timers.get(name);
        if (t != null && t[0] < 0) {
            t[0] = SystemClock.elapsedRealtime();
        }
    }

    // Tracks the event with its properties plus the counted time (absent if never started).
    public static void trackTimerEnd(String name, JSONObject properties) {
        long[] t = timers.remove(name);
        JSONObject props = new JSONObject();
        try {
            if (properties != null) {
                props = new JSONObject(properties.toString());
            }
            if (t != null) {
                props.put(DURATION_KEY, t[1] + (t[0] >= 0 ? SystemClock.elapsedRealtime() - t[0] : 0));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        DataTowerSdk.trackWithProperties(name, props);
    }

    public static boolean isRunning(String name) {
        long[] t = timers.get(name);
        return t != null && t[0] >= 0;
    }

    // Test hook: forget all timers.
    public static void resetStandIn() {
        timers.clear();
    }
}
