/*
 * Tests the default, MAX-based ad path end to end. Every test restarts the game through
 * GameHost.start, idles 3500 ms and clears UnityPlayer.MESSAGES. It then drives JAMJniService the
 * way the game does and reads back the messages, the views in the first start's activity, and the
 * counters that AppLovinSdk and Singular keep. calls() also carries the place id and is reused by
 * AdPlacementTest. Tests that leave a banner on screen close it at the end.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.applovin.sdk.AppLovinSdk;
import com.brarevan.base.BaseAppActivity;
import com.brarevan.game.R;
import com.singular.sdk.Singular;
import com.talrivel.jni.JAMJniService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import core.MainThreadExecutor;
import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    // The ad units stay in the activity of the process's first start
    static Activity ads;
    /**
     * Kept per test so pauseResume and adInspector can drive and read the current activity.
     */
    ActivityController<BaseAppActivity> host;

    @Before
    public void setUp() {
        host = GameHost.start();
        GameHost.idle(3500);
        if (ads == null) {
            ads = host.get();
        }
        // Cleared after the idle so start-up messages are not counted.
        UnityPlayer.MESSAGES.clear();
    }

    // The ad results sent to the game since the last call, as "<method> <type> <status> <place>"
    static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (String m : UnityPlayer.MESSAGES) {
            // Splitting in three keeps the JSON whole; p[0] is the receiver, which is JAMSDK for
            // ad results.
            String[] p = m.split(" ", 3);
            if (p[1].startsWith("OnAd") || p[1].equals("OnVideoAdReward")) {
                JSONObject info = JSON.parseObject(p[2]);
                // fastjson's getString gives null for a missing mPlaceId, which then appends
                // "null".
                calls.add(p[1] + " " + info.getIntValue("mType") + " " + info.getIntValue("mStatus") + " " + info.getString("mPlaceId"));
            }
        }
        UnityPlayer.MESSAGES.clear();
        return calls;
    }

    static void show(int type, String place) {
        JAMJniService.showAd(type, place);
        GameHost.idle(100);
    }

    static int visibility(int id) {
        return ads.findViewById(id).getVisibility();
    }

    // Interstitial: checkAd, showAd with its results, not ready while showing, loaded again after its close
    @Test
    public void interstitial() {
        assertTrue(JAMJniService.checkAd(3, "main_inter"));
        JAMJniService.showAd(3, "main_inter");
        // The ad is not ready straight after showAd, before any idle, so the in-progress state is
        // set synchronously.
        assertFalse(JAMJniService.checkAd(3, "main_inter"));
        GameHost.idle(100);
        assertEquals(List.of("OnAdStatusListen 3 8 main_inter", "OnAdImpressionListen 3 18 main_inter", "OnAdRevenueListen 3 17 main_inter",
            "OnVideoAdReward 3 1 main_inter", "OnAdStatusListen 3 1 main_inter"), calls());
        assertTrue(JAMJniService.checkAd(3, "main_inter"));
    }

    // Rewarded: the reward and the close reach the game
    @Test
    public void rewarded() {
        assertTrue(JAMJniService.checkAd(4, "main_reward"));
        show(4, "main_reward");
        assertEquals(List.of("OnAdStatusListen 4 8 main_reward", "OnAdImpressionListen 4 18 main_reward", "OnAdRevenueListen 4 17 main_reward",
            "OnVideoAdReward 4 1 main_reward", "OnAdStatusListen 4 1 main_reward"), calls());
        assertTrue(JAMJniService.checkAd(4, "main_reward"));
    }

    // Banner: shown in its container, a new ad loaded by onLoadAd is displayed at once, closeAd hides it, also
    // right after showAd
    @Test
    public void banner() {
        assertTrue(JAMJniService.checkAd(2, "main_banner"));
        show(2, "main_banner");
        assertEquals(View.VISIBLE, visibility(R.id.bottomBannerLayout));
        // Only the first message is checked; the show's other results are drained along with it.
        assertEquals("OnAdStatusListen 2 8 main_banner", calls().get(0));
        JAMJniService.onLoadAd(2, "main_banner");
        GameHost.idle(100);
        // Loading while the banner is shown gives impression and revenue for the new ad, without a
        // new status 8.
        assertEquals(List.of("OnAdImpressionListen 2 18 main_banner", "OnAdRevenueListen 2 17 main_banner"), calls());
        JAMJniService.closeAd(2);
        GameHost.idle(100);
        assertEquals(View.GONE, visibility(R.id.bottomBannerLayout));
        // showAd and closeAd run with no idle between them, and the banner still ends hidden.
        JAMJniService.showAd(2, "main_banner");
        JAMJniService.closeAd(2);
        GameHost.idle(100);
        assertEquals(View.GONE, visibility(R.id.bottomBannerLayout));
    }

    // Native: showAd with x/y places the ad's container there; closeAd hides it
    @Test
    public void nativeAd() {
        assertTrue(JAMJniService.checkAd(5, "main_native"));
        JAMJniService.showAd(5, "main_native", 10, 20);
        GameHost.idle(100);
        ViewGroup box = ads.findViewById(R.id.nativeAdContainer);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(1, box.getChildCount());
        // getX and getY equal the passed 10 and 20 unchanged.
        assertEquals(10f, box.getX(), 0);
        assertEquals(20f, box.getY(), 0);
        // A native show reports only revenue, with no status or impression messages.
        assertEquals(List.of("OnAdRevenueListen 5 17 main_native"), calls());
        JAMJniService.closeAd(5);
        GameHost.idle(100);
        assertEquals(View.GONE, box.getVisibility());
    }

    // Native banner: shown in its container, closeAd hides it
    @Test
    public void nativeBanner() {
        assertTrue(JAMJniService.checkAd(8, "main_native_banner"));
        show(8, "main_native_banner");
        assertEquals(View.VISIBLE, visibility(R.id.nativeBannerLayout));
        JAMJniService.closeAd(8);
        GameHost.idle(100);
        assertEquals(View.GONE, visibility(R.id.nativeBannerLayout));
    }

    // Splash (app open): shows for its placement and is loaded again after its close
    @Test
    public void splash() {
        assertTrue(JAMJniService.checkAd(7, "main_splash"));
        show(7, "main_splash");
        // Splash gives impression and revenue but no status messages.
        assertEquals(List.of("OnAdImpressionListen 7 18 main_splash", "OnAdRevenueListen 7 17 main_splash"), calls());
        assertTrue(JAMJniService.checkAd(7, "main_splash"));
    }

    // Ad revenue: the paid event reaches the game's listener and the registered Singular tracker
    @Test
    public void revenue() {
        // The revenue is set only around the show and reset to 0 right after, so no other test
        // sees it.
        AppLovinSdk.setStandInRevenue(0.002);
        Singular.adRevenues.clear();
        show(4, "main_reward");
        AppLovinSdk.setStandInRevenue(0);
        // Read from the raw messages because calls() drops mRevenue.
        assertTrue(UnityPlayer.MESSAGES.stream().anyMatch(m -> m.startsWith("JAMSDK OnAdRevenueListen ") && m.contains("\"mRevenue\":0.002")));
        assertEquals(1, Singular.adRevenues.size());
        assertEquals(0.002, Singular.adRevenues.get(0).optDouble("ad_revenue"), 1e-9);
        // The Singular entry names the unit that served the ad.
        assertEquals("brv-max-reward-01", Singular.adRevenues.get(0).optString("ad_unit_id"));
    }

    // Message-driven loading: a shown native banner asks for its next ad by a load message through the main Handler
    @Test
    public void loadMessage() {
        show(8, "main_native_banner");
        calls();
        // Right after the show, the next load waits as a queued handler message.
        assertTrue(MainThreadExecutor.getHandler().hasMessages(192008));
        // 30000 ms of idle lets the delayed load run; its revenue then arrives before its
        // impression.
        GameHost.idle(30000);
        assertEquals(List.of("OnAdRevenueListen 8 17 main_native_banner", "OnAdImpressionListen 8 18 main_native_banner"), calls());
        // Closed because banners live in the shared first activity and would otherwise stay
        // visible into later tests.
        JAMJniService.closeAd(8);
        GameHost.idle(100);
    }

    // Lifecycle: pause hides the shown banner, resume shows it again
    @Test
    public void pauseResume() {
        show(2, "main_banner");
        host.pause();
        GameHost.idle(0);
        // The pause alone hides the banner, with no closeAd.
        assertEquals(View.GONE, visibility(R.id.bottomBannerLayout));
        host.resume();
        GameHost.idle(0);
        assertEquals(View.VISIBLE, visibility(R.id.bottomBannerLayout));
        JAMJniService.closeAd(2);
        GameHost.idle(100);
    }

    // The ad inspector button opens the MAX mediation debugger
    @Test
    public void adInspector() {
        // The baseline count is read first because the counter outlives earlier tests.
        int opened = AppLovinSdk.getMediationDebuggerCalls();
        host.get().findViewById(R.id.adInspectorButton).performClick();
        GameHost.idle(0);
        assertEquals(opened + 1, AppLovinSdk.getMediationDebuggerCalls());
    }
}
