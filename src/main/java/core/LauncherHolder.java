/*
 * Pairs a launcher with the callback for its result; both start null and are replaced only through
 * the setters.
 */
package core;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Map;

import callback.ObjectCallback;

/**
 * Holds an activity-result launcher and the callback that takes its result.
 */
public class LauncherHolder {
    private ActivityResultLauncher launcher;
    private ObjectCallback callback;

    public ActivityResultLauncher getLauncher() {
        return launcher;
    }

    public void setLauncher(ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }

    public ObjectCallback getCallback() {
        return callback;
    }

    public void setCallback(ObjectCallback callback) {
        this.callback = callback;
    }

    public void onResult(Map result) {
        // A result that arrives while no callback is set is dropped silently.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
