/*
 * Repeats the AdMob shows with preloading on. Each test restarts through
 * AdmobLoadTest.startAdMob(true), so load_on_demand is false, and reuses that class's calls() and
 * revenueUnits(). The tests check that a preloaded ad is ready again after each show and that each
 * paid event names the unit actually shown. Name order puts unitIdsFromRemoteConfig last.
 */
package admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.singular.sdk.Singular;
import com.talrivel.jni.JAMJniService;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import core.MainThreadExecutor;
import core.RevenueStats;

// The remote unit ids stay for the rest of the process, so their test runs last
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdmobPreloadTest {

    @Before
    public void setUp() {
        AdmobLoadTest.startAdMob(true);
        AdmobLoadTest.clear();
    }

    // Preloaded interstitial: shown twice, each paid event reports the shown ad
    @Test
    public void interstitial() {
        RevenueStats stats = MainThreadExecutor.getRevenueStats();
        double before = stats.getInterstitialRevenue();
        // Both rounds must pass checkAd, so the preloader has to refill the interstitial between
        // shows.
        for (int i = 0; i < 2; i++) {
            assertTrue(JAMJniService.checkAd(3, "main_inter"));
            AdmobLoadTest.show(3, "main_inter");
            assertEquals(List.of("OnAdStatusListen 3 18", "OnVideoAdReward 3 15", "OnAdStatusListen 3 15"), AdmobLoadTest.calls());
        }
        // Both paid events name brv-inter, the unit of the ad shown each time.
        assertEquals(List.of("brv-inter 0.002", "brv-inter 0.002"), AdmobLoadTest.revenueUnits());
        // Two shows at 2 each add 4.
        assertEquals(before + 4, stats.getInterstitialRevenue(), 1e-9);
    }

    // Preloaded rewarded: success and its revenue
    @Test
    public void rewarded() {
        // The baseline is read first because the counter outlives earlier tests.
        double before = MainThreadExecutor.getRevenueStats().getRewardRevenue();
        assertTrue(JAMJniService.checkAd(4, "main_reward"));
        AdmobLoadTest.show(4, "main_reward");
        assertEquals(List.of("OnAdStatusListen 4 18", "OnVideoAdReward 4 1", "OnAdStatusListen 4 1"), AdmobLoadTest.calls());
        assertEquals(List.of("brv-reward 0.002"), AdmobLoadTest.revenueUnits());
        assertEquals(before + 2, MainThreadExecutor.getRevenueStats().getRewardRevenue(), 1e-9);
    }

    // Preloaded app-open splash
    @Test
    public void splash() {
        assertTrue(JAMJniService.checkAd(7, "main_splash"));
        AdmobLoadTest.show(7, "main_splash");
        assertEquals(List.of("brv-splash 0.002"), AdmobLoadTest.revenueUnits());
        assertTrue(JAMJniService.checkAd(7, "main_splash"));
    }

    // Remote unit ids: the preloaders start for the new ids, and the next shows use them
    @Test
    public void unitIdsFromRemoteConfig() {
        // The values are set before the restart below, so the preloaders start with the remote
        // inter, rewarded and splash ids.
        FirebaseRemoteConfig.setStandInValues(Map.of("3d7970fd4f064408fe5213067e52311c",
            "{\"pam_int_unit_Id\":\"brv-remote-inter\",\"pam_rv_unit_Id\":\"brv-remote-reward\",\"pam_splash_unit_Id\":\"brv-remote-splash\"}"));
        AdmobLoadTest.startAdMob(true);
        AdmobLoadTest.clear();
        for (int type : new int[]{3, 4, 7}) {
            // All three types use the main_reward placement. The revenue list, not the placement,
            // shows which unit each type used.
            assertTrue(JAMJniService.checkAd(type, "main_reward"));
            AdmobLoadTest.show(type, "main_reward");
        }
        assertEquals(List.of("brv-remote-inter 0.002", "brv-remote-reward 0.002", "brv-remote-splash 0.002"), AdmobLoadTest.revenueUnits());
    }
}
