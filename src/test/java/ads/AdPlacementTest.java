/*
 * Tests the placement rules that the game pushes as remote config. setUp pushes RULES through
 * onPushRemoteConfigData on every start. The tests then call the config-ad methods with a
 * placement and compare the game's messages, read through AdShowTest.calls(), with shown() for a
 * full show or refused() for a rejected one. Each rule key carries one limit: status off, a total
 * cap, a cool-down, a protection time or a type swap.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.brarevan.base.BaseAppActivity;
import com.brarevan.game.R;
import com.talrivel.jni.JAMJniService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import core.MainThreadExecutor;
import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {
    // The game's remote config values: one placement rule per "_ad_object" key
    static final String RULES = j("{'off_ad_object':{'CpPlaceId':'off','Status':0,'Total':9999,'AdType':3},"
        + "'cap_ad_object':{'CpPlaceId':'cap','Status':1,'Total':1,'AdType':4},"
        + "'cd_ad_object':{'CpPlaceId':'cd','Status':1,'Total':9999,'CdTime':600,'AdType':3},"
        + "'guard_ad_object':{'CpPlaceId':'guard','Status':1,'Total':9999,'ProtectionTime':5,'AdType':3},"
        + "'swap_ad_object':{'CpPlaceId':'swap','Status':1,'Total':9999,'AdType':8}}");
    static Activity ads;
    ActivityController<BaseAppActivity> host;

    /**
     * Lets the JSON be written with single quotes; any apostrophe inside a value is turned into a
     * double quote too.
     */
    static String j(String json) {
        return json.replace('\'', '"');
    }

    static String ad(int type, String place) {
        return j("{'mType':" + type + ",'mCpPlaceId':'" + place + "'}");
    }

    /**
     * Returns the messages since the last read, so each show's result can be compared as a whole.
     */
    static List<String> show(int type, String place) {
        JAMJniService.ShowConfigAd(ad(type, place));
        GameHost.idle(100);
        return AdShowTest.calls();
    }

    /**
     * A full show is status 8, impression 18, revenue 17, reward 1, then status 1, all tagged with
     * the placement.
     */
    static List<String> shown(int type, String place) {
        return List.of("OnAdStatusListen " + type + " 8 " + place, "OnAdImpressionListen " + type + " 18 " + place,
            "OnAdRevenueListen " + type + " 17 " + place, "OnVideoAdReward " + type + " 1 " + place, "OnAdStatusListen " + type + " 1 " + place);
    }

    /**
     * A refused show yields just one message: OnVideoAdReward with status 2.
     */
    static List<String> refused(int type, String place) {
        return List.of("OnVideoAdReward " + type + " 2 " + place);
    }

    @Before
    public void setUp() {
        host = GameHost.start();
        JAMJniService.onPushRemoteConfigData(RULES);
        // 3500 ms lets the start and the pushed rules settle before the messages are cleared.
        GameHost.idle(3500);
        if (ads == null) {
            ads = host.get();
        }
        // Cleared last, so start-up messages never meet a test's expected lists.
        UnityPlayer.MESSAGES.clear();
    }

    // OnLoadConfigAd inits and loads the on-demand unit by a message; CheckConfigAd, ShowConfigAd, CloseConfigAd
    @Test
    public void placementCalls() {
        JAMJniService.OnLoadConfigAd(ad(14, "main_inter"));
        // The message is queued at once, before any idle, so the load runs on the handler and not
        // inside the call.
        assertTrue(MainThreadExecutor.getHandler().hasMessages(191014));
        GameHost.idle(100);
        assertTrue(JAMJniService.CheckConfigAd(ad(14, "main_inter")));
        assertEquals(shown(14, "main_inter"), show(14, "main_inter"));
        show(2, "main_banner");
        assertEquals(View.VISIBLE, ads.findViewById(R.id.bottomBannerLayout).getVisibility());
        JAMJniService.CloseConfigAd(ad(2, "main_banner"));
        GameHost.idle(100);
        assertEquals(View.GONE, ads.findViewById(R.id.bottomBannerLayout).getVisibility());
    }

    // A placement whose status is off is neither ready nor shown, and the game hears of the failure
    @Test
    public void statusOff() {
        assertFalse(JAMJniService.CheckConfigAd(ad(3, "off")));
        assertEquals(refused(3, "off"), show(3, "off"));
    }

    // The total cap: one show, then the placement is refused
    @Test
    public void totalCap() {
        assertTrue(JAMJniService.CheckConfigAd(ad(4, "cap")));
        // Total is 1 for cap, so the first show uses it up and both the check and the next show
        // refuse.
        assertEquals(shown(4, "cap"), show(4, "cap"));
        assertFalse(JAMJniService.CheckConfigAd(ad(4, "cap")));
        assertEquals(refused(4, "cap"), show(4, "cap"));
    }

    // The cool-down refuses a second show inside it (it runs on the wall clock, so its end is not reached here)
    @Test
    public void coolDown() {
        assertEquals(shown(3, "cd"), show(3, "cd"));
        // The second show falls inside CdTime 600 and is refused.
        assertEquals(refused(3, "cd"), show(3, "cd"));
    }

    // The protection time: refused until the game has been in the foreground that long
    @Test
    public void protectionTime() {
        // guard has ProtectionTime 5, so a show right after the start is refused.
        assertEquals(refused(3, "guard"), show(3, "guard"));
        GameHost.idle(5000);
        host.pause().resume();
        // After 5000 ms of idle and a pause and resume, the same placement shows fully.
        assertEquals(shown(3, "guard"), show(3, "guard"));
    }

    // The type swap: a bottom banner placement configured as a native banner shows and closes the native banner
    @Test
    public void typeSwap() {
        show(2, "swap");
        assertEquals(View.VISIBLE, ads.findViewById(R.id.nativeBannerLayout).getVisibility());
        // The bottom banner never appears for this placement.
        assertEquals(View.GONE, ads.findViewById(R.id.bottomBannerLayout).getVisibility());
        JAMJniService.CloseConfigAd(ad(2, "swap"));
        GameHost.idle(100);
        assertEquals(View.GONE, ads.findViewById(R.id.nativeBannerLayout).getVisibility());
    }

    // The rules' entry for an empty placement: an ad without a placement is checked and refused
    @Test
    public void emptyPlacementEntry() {
        MainThreadExecutor.getAdManager().setAllData();
        assertFalse(JAMJniService.CheckConfigAd(ad(3, "")));
        // An empty place id is refused like a disabled placement, with reward status 2.
        assertEquals(refused(3, ""), show(3, ""));
    }
}
