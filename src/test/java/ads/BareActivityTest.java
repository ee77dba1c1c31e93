/*
 * Drives the game host through startup with no ad setup, in name order. First, remote config whose
 * mediation data finds no ad module must still reach the game as an OnRemoteConfigLoaded message.
 * Then an activity with no ad containers is built, idled and torn down while crash-report events
 * are collected. Both tests share the process-wide state behind MainThreadExecutor, so the second
 * runs on whatever the first left registered.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrivel.base.JAMAppCompatActivityBase;
import com.unity3d.player.UnityPlayer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ParamKeys;
import core.MainThreadExecutor;
import host.GameHost;
import track.JAMEventTrackName;

// Name order: the first test runs while no ad module has ever been registered in this process
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BareActivityTest {

    // A config without an ad network: the mediation data from remote config finds no ad module, the values still
    // reach the game
    @Test
    public void aMediationDataWithoutAdModule() {
        // Removing this entry before start gives a config without an ad network; the key is used
        // as it stands.
        MainThreadExecutor.getConfig().getConfig().remove("6f96ab9b975d7acd1e7181251b43cc73");
        // configValue119 carries mediation data (mPreload 0 under "int"), while greeting is an
        // ordinary key that must still be forwarded.
        FirebaseRemoteConfig.setStandInValues(Map.of(ParamKeys.configValue119, "{\"int\":{\"mPreload\":0}}", "greeting", "hi"));
        GameHost.start();
        // 3.5 s of idle time lets the fetch and activation finish before the messages are read.
        GameHost.idle(3500);
        // Requiring both the prefix and "greeting" shows the values got through even though no ad
        // module took the mediation data.
        assertTrue(UnityPlayer.MESSAGES.stream().anyMatch(m -> m.startsWith("JAMSDK OnRemoteConfigLoaded ") && m.contains("greeting")));
    }

    // An activity without the ad containers: the MAX ads start with it and are destroyed with it, with no fault
    @Test
    public void bActivityWithoutAdContainers() {
        // Clears the previous test's server values so they do not carry into this one.
        FirebaseRemoteConfig.resetStandIn();
        // Runs the androidx.startup initializers, as the app process would before its first
        // activity.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<JAMAppCompatActivityBase> controller = Robolectric.buildActivity(JAMAppCompatActivityBase.class).setup();
        GameHost.idle(3500);
        // The "jam_ad" adapter is registered only once the activity's setup has started the ads.
        assertTrue(MainThreadExecutor.getAdapterManager().getAdapter("jam_ad") != null);
        List<String> reported = new ArrayList<>();
        // Subscribing after setup means only reports raised during teardown are collected.
        MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.JAMFBCrashlytics, e -> reported.add(String.valueOf(e.getObject(0))));
        controller.pause().stop().destroy();
        // Comparing against an empty list makes a failure print the matching reports rather than
        // just false.
        assertEquals(List.of(), reported.stream().filter(r -> r.contains("activity onDestroy")).toList());
    }
}
