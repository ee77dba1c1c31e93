/*
 * resumedAt serves as both timestamp and state, with -1 meaning not counting. elapsedRealtime
 * keeps counting through deep sleep and ignores wall-clock changes.
 */
package core;

import android.os.SystemClock;

import app.config.ParamKeys;
import util.LocalStore;

/**
 * Keeps the time the game has spent in the foreground since its first start, in milliseconds,
 * under ParamKeys.configValue86; the ad protection time reads it with the running session.
 */
public class LifecycleService {
    private long resumedAt = -1;

    public void start() {
        resume();
    }

    public void resume() {
        // Repeated resumes keep the first start time, so calling resume after start does not
        // restart the session.
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (resumedAt >= 0) {
            long elapsed = SystemClock.elapsedRealtime() - resumedAt;
            // Example: resumed at 10000 and paused at 13500, this adds 3500 to the stored total
            // and goes back to not counting.
            LocalStore.putLong(ParamKeys.configValue86, LocalStore.getLong(ParamKeys.configValue86) + elapsed);
            resumedAt = -1;
        }
    }

    // The foreground time so far, the running session included
    public long elapsed() {
        long stored = LocalStore.getLong(ParamKeys.configValue86);
        return resumedAt < 0 ? stored : stored + SystemClock.elapsedRealtime() - resumedAt;
    }
}
