/*
 * Tests of services around AdMob that depend on the process's first start or on shared state: the
 * FlatTracker install post, the ad inspector button, and unit ids from remote config. firstStart
 * listens on the event bus for JAMFBCrashlytics events, which carry the request and its failure,
 * and waits for them in a polling loop. remoteUnitIds shows that remote ids take effect on the
 * load after a show, not on the ad already loaded.
 */
package admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.brarevan.game.R;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import core.MainThreadExecutor;
import host.GameHost;
import track.JAMEventTrackName;
import util.LocalStore;

// The splash and the FlatTracker start with the process's first start, so its test runs first
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdmobServicesTest {

    // The first start shows the splash; FlatTracker waits for the advertising id, then posts the install to the unreachable host
    @Test
    public void firstStart() throws InterruptedException {
        // Synchronized because the install post logs from another thread while this one polls.
        List<String> logged = Collections.synchronizedList(new ArrayList<>());
        MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.JAMFBCrashlytics, e -> logged.add(String.valueOf(e.getObject(0))));
        Activity activity = AdmobLoadTest.startAdMob(false);
        assertEquals(List.of("brv-splash 0.002"), AdmobLoadTest.revenueUnits());
        // Nothing is posted before the advertising id exists.
        assertTrue(logged.isEmpty());
        Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "gaid-0001");
        GameHost.idle(3000);
        // Polls up to 100 times at 100 ms, about 10 s in all, until both entries arrive.
        for (int i = 0; i < 100 && logged.size() < 2; i++) {
            Thread.sleep(100);
        }
        // The query carries the gaid just set, plus the bundle and cid that startAdMob wrote into
        // the config.
        assertEquals("urlStr=https://127.0.0.1:9/api/tracker/tracking/post_back?gaid=gaid-0001&bundle=com.brarevan.game&cid=brv-flat-test-cid&action=install", logged.get(0));
        assertTrue(logged.get(1), logged.get(1).startsWith("java.net.ConnectException"));
        // The failed post leaves FlatInstall false.
        assertFalse(LocalStore.getBoolean("FlatInstall"));
    }

    // The inspector button opens the ad inspector; an inspector error launches the mediation test suite
    @Test
    public void inspector() {
        Activity activity = AdmobLoadTest.startAdMob(false);
        // The count is read first because it lasts for the whole process.
        int launches = MediationTestSuite.getStandInLaunchCount();
        activity.findViewById(R.id.adInspectorButton).performClick();
        GameHost.idle(100);
        assertEquals(launches, MediationTestSuite.getStandInLaunchCount());
        MobileAds.setStandInInspectorError("Inspector failed to load");
        activity.findViewById(R.id.adInspectorButton).performClick();
        GameHost.idle(100);
        // Cleared before the assert, so the error cannot reach later clicks.
        MobileAds.setStandInInspectorError(null);
        assertEquals(launches + 1, MediationTestSuite.getStandInLaunchCount());
    }

    // A remote-config value under configValue116 changes the unit ids of the next load
    @Test
    public void remoteUnitIds() {
        FirebaseRemoteConfig.setStandInValues(Map.of("3d7970fd4f064408fe5213067e52311c", "{\"pam_int_unit_Id\":\"brv-remote-inter\",\"pam_rv_unit_Id\":\"brv-remote-reward\"}"));
        AdmobLoadTest.startAdMob(false);
        AdmobLoadTest.clear();
        AdmobLoadTest.show(3, "main_inter");
        AdmobLoadTest.show(3, "main_inter");
        AdmobLoadTest.show(4, "main_reward");
        AdmobLoadTest.show(4, "main_reward");
        // For each type, the first show uses the unit loaded at the start and the second uses the
        // remote one.
        assertEquals(List.of("brv-inter 0.002", "brv-remote-inter 0.002", "brv-reward 0.002", "brv-remote-reward 0.002"), AdmobLoadTest.revenueUnits());
    }
}
