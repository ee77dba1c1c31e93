/*
 * Robolectric tests of the AdMob ad path. startAdMob rewrites the shared config in place with an
 * AdMob section built from UNITS and a fixed paid revenue of 0.002, then restarts the game;
 * AdmobPreloadTest and AdmobServicesTest reuse it. Tests drive JAMJniService as the game would and
 * read back the UnityPlayer messages, the Singular and Firebase revenue records, and the views in
 * the first start's activity. setUp clears the recorders after each start and calls() drains the
 * messages, so results are asserted show by show while revenueUnits() totals a whole test.
 */
package admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.brarevan.game.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.singular.sdk.Singular;
import com.talrivel.jni.JAMJniService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.config.ParamKeys;
import attribution.AttributionTracker;
import core.MainThreadExecutor;
import core.RevenueStats;
import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AdmobLoadTest {
    /**
     * Filled once per unit: the first %s makes the unit value "brv-<name>", and the second sets
     * auto_init to 1, or to 0 for reward-inter.
     */
    static final String UNIT = "{'param_list':[{'Value':'brv-%s','Requests':1}],'auto_init':%s,'loading_timing':1}";
    /**
     * Each entry is a config key and a unit name, split at the space. The name only fills the
     * template; the key is used exactly as given.
     */
    static final String[] UNITS = {"e14225ee5d8233ca19049aa297a667ab splash", "23eabd683573f7ab525094a585744bed banner",
        "fde793bb5e990fee4ab41c17727007c7 banner-top", "39185e7f0c5ffea13a5a201be8171bf8 collapsible",
        "3d7700b1a6a9e6fa93ed0572230ef489 collapsible-top", "ec7a604daaaeae981bddac1847af9ad2 native-banner",
        "80e0f67ddfd68cf533e1097c86a4302b native-banner-top", "2f5ec3716236e9bc96bf1882a502aa64 inter",
        "0c47a75feb7f5c0e310b21285eb128b6 inter-graphic", "f47a4749a17704d99965eaeef10a5c8e reward",
        "128df823613b99233c33f832c3000ad6 reward-inter"};
    // The ads stay in the activity of the process's first start
    static Activity ads;

    // Starts the program with the AdMob section in place of MAX's: loading timing 1 lets the shown ad go at its
    // impression, before its paid event; the rewarded interstitial inits on demand
    static Activity startAdMob(boolean preload) {
        JSONObject config = MainThreadExecutor.getConfig().getConfig();
        config.remove("6f96ab9b975d7acd1e7181251b43cc73");
        // load_on_demand is the opposite of preload: startAdMob(true) writes false and
        // startAdMob(false) writes true.
        JSONObject admob = JSON.parseObject("{'load_on_demand':" + !preload
            + ",'2f3b8246ba74b6182925f4e9464c478b':'com.brarevan.game','f287bbf402490710265744c2729473df':'brv-flat-test-cid'}");
        for (String unit : UNITS) {
            String[] u = unit.split(" ");
            // For the banner entry this gives param_list [{Value brv-banner, Requests 1}] with
            // auto_init 1. Only reward-inter gets 0, so it waits for OnLoadConfigAd.
            admob.put(u[0], JSON.parseObject(String.format(UNIT, u[1], u[1].equals("reward-inter") ? 0 : 1)));
        }
        // The entry that UNITS pairs with inter gets a second unit, brv-inter-2, which the
        // interstitial test's second placement shows.
        admob.getJSONObject("2f5ec3716236e9bc96bf1882a502aa64").getJSONArray("param_list").add(JSON.parseObject("{'Value':'brv-inter-2','Requests':1}"));
        config.put("77fa765ddce42a524a6c3dd0bee402ad", admob);
        // Every paid event then reports 0.002, which is why each revenueUnits entry ends in 0.002.
        MobileAds.setStandInRevenue(0.002);
        Activity activity = GameHost.start().get();
        // The idle lets the start's loads and the splash finish; AdmobServicesTest reads splash
        // revenue right after this returns.
        GameHost.idle(4000);
        return activity;
    }

    static void clear() {
        UnityPlayer.MESSAGES.clear();
        Singular.adRevenues.clear();
        FirebaseAnalytics.events.clear();
    }

    // The ad results sent to the game, as "<method> <type> <status>"
    static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (String m : UnityPlayer.MESSAGES) {
            // A limit of 3 keeps the JSON in p[2] whole even if it holds spaces. p[0] is the
            // receiver and is ignored.
            String[] p = m.split(" ", 3);
            if (p[1].startsWith("OnAd") || p[1].equals("OnVideoAdReward")) {
                JSONObject info = JSON.parseObject(p[2]);
                calls.add(p[1] + " " + info.getIntValue("mType") + " " + info.getIntValue("mStatus"));
            }
        }
        // Draining the list means each call returns only the results since the previous call.
        UnityPlayer.MESSAGES.clear();
        return calls;
    }

    static List<String> revenueUnits() {
        List<String> units = new ArrayList<>();
        // Singular.adRevenues is not cleared here, so entries pile up within a test until clear()
        // runs in the next setUp.
        Singular.adRevenues.forEach(r -> units.add(r.optString("ad_unit_id") + " " + r.optDouble("ad_revenue")));
        return units;
    }

    static void show(int type, String place) {
        JAMJniService.showAd(type, place);
        GameHost.idle(100);
    }

    @Before
    public void setUp() {
        Activity activity = startAdMob(false);
        clear();
        if (ads == null) {
            ads = activity;
        }
    }

    // Interstitial: checkAd, showAd, the placement calls (index 2 shows the second unit), type 14
    @Test
    public void interstitial() {
        assertTrue(JAMJniService.checkAd(3, "main_inter"));
        show(3, "main_inter");
        // One type 3 show yields three messages: status 18, then reward 15, then status 15.
        assertEquals(List.of("OnAdStatusListen 3 18", "OnVideoAdReward 3 15", "OnAdStatusListen 3 15"), calls());
        assertTrue(JAMJniService.checkAd(3, "main_inter"));
        String second = "{\"mType\":3,\"mCpPlaceId\":\"level_end_inter\"}";
        assertTrue(JAMJniService.CheckConfigAd(second));
        JAMJniService.ShowConfigAd(second);
        GameHost.idle(100);
        show(14, "main_inter");
        // The first three come from the level_end_inter show, which is still type 3; the last
        // three come from type 14.
        assertEquals(List.of("OnAdStatusListen 3 18", "OnVideoAdReward 3 15", "OnAdStatusListen 3 15",
            "OnAdStatusListen 14 18", "OnVideoAdReward 14 15", "OnAdStatusListen 14 15"), calls());
        // Revenue follows show order: brv-inter, then brv-inter-2 for the second placement, then
        // brv-inter-graphic for type 14.
        assertEquals(List.of("brv-inter 0.002", "brv-inter-2 0.002", "brv-inter-graphic 0.002"), revenueUnits());
    }

    // Rewarded: the reward gives success, a close without it cancel
    @Test
    public void rewarded() {
        assertTrue(JAMJniService.checkAd(4, "main_reward"));
        show(4, "main_reward");
        assertEquals(List.of("OnAdStatusListen 4 18", "OnVideoAdReward 4 1", "OnAdStatusListen 4 1"), calls());
        MobileAds.setStandInRewardSkipped(true);
        show(4, "main_reward");
        // Reset before the assert, so a failing check cannot leave later shows skipping their
        // reward.
        MobileAds.setStandInRewardSkipped(false);
        // A skipped reward turns both statuses from 1 to 4.
        assertEquals(List.of("OnAdStatusListen 4 18", "OnVideoAdReward 4 4", "OnAdStatusListen 4 4"), calls());
    }

    // Rewarded interstitial, initialised by the game's OnLoadConfigAd
    @Test
    public void rewardedInterstitial() {
        // reward-inter has auto_init 0, so its unit is set up only by this call.
        JAMJniService.OnLoadConfigAd("{\"mType\":12,\"mCpPlaceId\":\"main_reward\"}");
        GameHost.idle(100);
        assertTrue(JAMJniService.checkAd(12, "main_reward"));
        show(12, "main_reward");
        assertEquals(List.of("OnAdStatusListen 12 18", "OnVideoAdReward 12 1", "OnAdStatusListen 12 1"), calls());
        // There is only one revenue entry because clear() ran after the start.
        assertEquals(List.of("brv-reward-inter 0.002"), revenueUnits());
    }

    // Banners bottom, collapsible bottom, top, collapsible top: showAd and closeAd
    @Test
    public void banners() {
        // Columns are the ad type, the layout whose visibility is checked, the container whose
        // first child is the AdView, and 1 if the banner must be collapsible. Top banners use one
        // view for both roles.
        int[][] cases = {{2, R.id.bottomBannerLayout, R.id.bottomBannerContainer, 0}, {16, R.id.bottomBannerLayout, R.id.bottomBannerContainer, 1},
            {1, R.id.topBannerLayout, R.id.topBannerLayout, 0}, {17, R.id.topBannerLayout, R.id.topBannerLayout, 1}};
        List<String> expected = new ArrayList<>();
        for (int[] c : cases) {
            assertTrue(JAMJniService.checkAd(c[0], "main_banner"));
            show(c[0], "main_banner");
            assertEquals(View.VISIBLE, ads.findViewById(c[1]).getVisibility());
            AdView banner = (AdView) ((ViewGroup) ads.findViewById(c[2])).getChildAt(0);
            assertEquals(c[3] == 1, banner.isCollapsible());
            JAMJniService.closeAd(c[0]);
            GameHost.idle(100);
            assertEquals(View.GONE, ads.findViewById(c[1]).getVisibility());
            expected.addAll(List.of("OnAdStatusListen " + c[0] + " 8", "OnAdStatusListen " + c[0] + " 15"));
        }
        assertEquals(expected, calls());
        assertEquals(4, Singular.adRevenues.size());
    }

    // Native banners bottom and top: the native ad view with its assets, then closeAd
    @Test
    public void nativeBanners() {
        // Columns are the ad type, the layout checked for visibility, and the container whose
        // first child is the native ad view. The top case uses one view for both roles.
        int[][] cases = {{8, R.id.nativeBannerLayout, R.id.nativeBannerContainer}, {9, R.id.nativeInsertContainer, R.id.nativeInsertContainer}};
        for (int[] c : cases) {
            assertTrue(JAMJniService.checkAd(c[0], "main_native_banner"));
            show(c[0], "main_native_banner");
            assertEquals(View.VISIBLE, ads.findViewById(c[1]).getVisibility());
            View ad = ((ViewGroup) ads.findViewById(c[2])).getChildAt(0);
            assertEquals("Stand-in ad", ((TextView) ad.findViewById(R.id.layoutTitle)).getText().toString());
            assertEquals("Served by the Google Mobile Ads stand-in.", ((TextView) ad.findViewById(R.id.layoutBody)).getText().toString());
            JAMJniService.closeAd(c[0]);
            GameHost.idle(100);
            assertEquals(View.GONE, ads.findViewById(c[1]).getVisibility());
            assertEquals(List.of("OnAdStatusListen " + c[0] + " 8", "OnAdStatusListen " + c[0] + " 15"), calls());
        }
        assertEquals(List.of("brv-native-banner 0.002", "brv-native-banner-top 0.002"), revenueUnits());
    }

    // App-open splash: checkAd, showAd, and the next one loads
    @Test
    public void splash() {
        assertTrue(JAMJniService.checkAd(7, "main_splash"));
        show(7, "main_splash");
        assertEquals(List.of("brv-splash 0.002"), revenueUnits());
        assertTrue(JAMJniService.checkAd(7, "main_splash"));
    }

    // The game's onLoadAd loads the banner again
    @Test
    public void onLoadAd() {
        JAMJniService.onLoadAd(2, "main_banner");
        GameHost.idle(100);
        // The reload reports only status 10, with no impression or revenue.
        assertEquals(List.of("OnAdStatusListen 2 10"), calls());
    }

    // Revenue of the shown ad (paid event after the impression) reaches Firebase, Singular, the counters and a
    // registered tracker with its ad's format
    @Test
    public void revenue() {
        List<String> formats = new ArrayList<>();
        // A tracker registered under jam_pangle_track receives each revenue event, and this test
        // collects its ad_format per show.
        MainThreadExecutor.getAdapterManager().addAdapters("jam_pangle_track", new AttributionTracker() {
            @Override
            public void trackJsonEvent(String eventName, org.json.JSONObject eventValue) {
                formats.add(eventValue.optString("ad_format"));
            }
        });
        RevenueStats stats = MainThreadExecutor.getRevenueStats();
        double inter = stats.getInterstitialRevenue();
        double reward = stats.getRewardRevenue();
        show(3, "main_inter");
        show(4, "main_reward");
        // Each show whose paid event is 0.002 adds 2 to its counter.
        assertEquals(inter + 2, stats.getInterstitialRevenue(), 1e-9);
        assertEquals(reward + 2, stats.getRewardRevenue(), 1e-9);
        assertEquals(List.of("brv-inter 0.002", "brv-reward 0.002"), revenueUnits());
        List<String> events = new ArrayList<>();
        FirebaseAnalytics.events.forEach(e -> events.add(e.name() + " " + e.params().getDouble("value") + " " + e.params().getString("ad_platform")));
        // Firebase gets one ad revenue event per paid event, with value 0.002 and platform admob.
        assertEquals(List.of(ParamKeys.adRevenueEvent + " 0.002 admob", ParamKeys.adRevenueEvent + " 0.002 admob"), events);
        assertFalse(events.toString().contains("ad_impression"));
        // Formats follow show order: int for the interstitial, rewarded for the rewarded ad.
        assertEquals(List.of("int", "rewarded"), formats);
    }
}
