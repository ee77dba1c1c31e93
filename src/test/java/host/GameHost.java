/*
 * Starts the app the way a launch would, then advances the main looper's clock so delayed messages
 * run. start runs the startup provider, builds and resumes the launcher activity, and runs the
 * tasks that are already due.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.brarevan.base.BaseAppActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Android's part of a start: the manifest's androidx.startup provider (which Robolectric leaves
 * to the host), then the launcher activity, created, started and resumed.
 */
public final class GameHost {

    public static ActivityController<BaseAppActivity> start() {
        // Runs before buildActivity so that the startup initializers have finished when the
        // activity is created.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<BaseAppActivity> activity = Robolectric.buildActivity(BaseAppActivity.class).setup();
        // Runs only the tasks already due from setup. Delayed messages wait for later idle calls.
        idle(0);
        return activity;
    }

    // Lets the main looper run for this long
    public static void idle(long millis) {
        // Advances the looper clock and runs every task due within the window, so delays add up
        // across successive calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
