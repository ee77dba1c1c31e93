/*
 * Checks that activity lifecycle callbacks, new intents and activity results are forwarded to
 * adapters registered with the adapter manager, and that returning from the background sends the
 * game an enter-foreground message. Two Recorder adapters log each forwarded call as a string, so
 * the test can compare the exact order of calls. It ends by checking that destroying the activity
 * empties the adapter registry.
 */
package coretest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brarevan.base.BaseAppActivity;
import com.talrivel.adapter.AdapterBase;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import core.MainThreadExecutor;
import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {

    /**
     * Records every forwarded callback as a short string in arrival order. The whole list is
     * compared, so a missing, extra or duplicated forward fails the test.
     */
    static class Recorder extends AdapterBase {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onStop() {
            calls.add("stop");
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }

        @Override
        public void onNewIntent(Intent intent) {
            // Includes the data URI so the assertion proves that the very intent given to
            // newIntent reached this adapter.
            calls.add("intent " + intent.getDataString());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("result " + resultCode);
        }
    }

    // Lifecycle reaches the registered adapters, and the return to the foreground reaches the game
    @Test
    public void lifecycleAndReturnToForeground() {
        ActivityController<BaseAppActivity> controller = GameHost.start();
        Activity activity = controller.get();
        // Lets the startup message queued for 1000 ms run before the recorders are added.
        GameHost.idle(1000);
        Recorder fcm = new Recorder();
        Recorder games = new Recorder();
        MainThreadExecutor.getAdapterManager().addAdapters("jam_fcm", fcm);
        MainThreadExecutor.getAdapterManager().addAdapters("jam_google_play_games", games);

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("brarevan://open?param=1")));
        // Starts an activity for result through the delegate. The shadow then returns RESULT_OK
        // for that same intent, so onActivityResult gets forwarded.
        MainThreadExecutor.getActivityDelegate().startActivityOrCallback(new Intent("com.brarevan.PICK"), true);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // Clears earlier messages so the check below sees only what the pause, stop, restart and
        // resume cycle sends.
        UnityPlayer.MESSAGES.clear();
        controller.pause().stop();
        GameHost.idle(5000);
        controller.restart().resume();
        // idle(0) runs only tasks already due, so the enter-foreground message must be sent during
        // resume without a delay.
        GameHost.idle(0);
        assertTrue(UnityPlayer.MESSAGES.contains("JAMSDK EnterForeground "));

        controller.pause().stop().destroy();
        // The intent reaches only the recorder under jam_fcm and the result only the one under
        // jam_google_play_games, while both get every lifecycle call. The registration key
        // therefore decides which extra callbacks an adapter receives.
        assertEquals(List.of("intent brarevan://open?param=1", "pause", "stop", "resume", "pause", "stop", "destroy"), fcm.calls);
        assertEquals(List.of("result " + Activity.RESULT_OK, "pause", "stop", "resume", "pause", "stop", "destroy"), games.calls);
        // After destroy the registry holds no adapters, so a later start begins with an empty
        // manager.
        assertTrue(MainThreadExecutor.getAdapterManager().getAdapters().isEmpty());
    }
}
