/*
 * Tests the remote config pipeline in name order, because config becomes ready only once per
 * process and the "a" test must see that moment. start sets the server values, hooks PROBE to the
 * AdMob manager track and starts GameHost. Tests then idle 3.5 to 5 s for fetch and activation.
 * They read the executor's remote config, the ad and revenue managers, Play Core flows, the
 * analytics recorders and the game messages returned by loaded. The After method clears every
 * shared static recorder.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.singular.sdk.Singular;
import com.talrivel.ad.JAMAdsType;
import com.talrivel.jni.JAMJniService;
import com.unity3d.player.UnityPlayer;

import app.config.ParamKeys;
import core.MainThreadExecutor;
import event.EventListener;
import host.GameHost;
import track.JAMEventTrackName;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

// Name order: remote config becomes ready once per process, in the first test
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteConfigTest {
    /**
     * A customMethod name; "false" turns live updates off and "true" turns them back on.
     */
    static final String SWITCH = "576c597bd51e168df2b131f50fdc30fd";
    static final List<String> admob = new ArrayList<>();
    /**
     * Records the action plus the first two objects of each event on the JAMAdmobMgr track.
     */
    static final EventListener PROBE = e -> admob.add(e.mEventAction + " " + e.getObject(0) + " " + e.getObject(1));

    static void start(Map<String, String> server) {
        FirebaseRemoteConfig.setStandInValues(server);
        MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.JAMAdmobMgr, PROBE);
        GameHost.start();
    }

    // The remote config messages to the game
    static List<String> loaded() {
        // 28 is the length of "JAMSDK OnRemoteConfigLoaded " (7 + 20 + 1), so only the JSON
        // payload is kept.
        return UnityPlayer.MESSAGES.stream().filter(m -> m.startsWith("JAMSDK OnRemoteConfigLoaded ")).map(m -> m.substring(28)).collect(Collectors.toList());
    }

    @After
    public void reset() {
        MainThreadExecutor.getActivityDelegate().setActivity(null);
        FirebaseRemoteConfig.resetStandIn();
        FirebaseAnalytics.resetStandIn();
        DataTowerSdk.resetStandIn();
        DataTowerInit.resetStandIn();
        Singular.resetStandIn();
        UnityPlayer.MESSAGES.clear();
        admob.clear();
    }

    // onUserProperty: dropped before remote config is ready; userSet, userSetOnce, userAdd and userPublic after
    @Test
    public void aUserPropertiesWaitForRemoteConfig() throws Exception {
        start(Map.of());
        JAMJniService.onUserProperty("userSet", "{\"vip\":1}");
        // Called before config is ready, so the property is dropped rather than queued.
        assertFalse(DataTowerSdk.userProperties.containsKey("vip"));
        GameHost.idle(3500);
        JAMJniService.onUserProperty("userSet", "{\"vip\":2}");
        // userSetOnce leaves vip at 2 because it is already set, but adds first.
        JAMJniService.onUserProperty("userSetOnce", "{\"vip\":3,\"first\":\"x\"}");
        JAMJniService.onUserProperty("userAdd", "{\"coins\":5}");
        // userAdd sums the two calls, 5 + 4, and stores 9 as a long.
        JAMJniService.onUserProperty("userAdd", "{\"coins\":4}");
        // userPublic sets a property attached to later events instead of a user property.
        JAMJniService.onUserProperty("userPublic", "{\"season\":\"s1\"}");
        // Drops the configValue38 entry, which these calls did not set, so the comparison covers
        // only them.
        DataTowerSdk.userProperties.remove(ParamKeys.configValue38);
        assertEquals(Map.of("vip", 2, "first", "x", "coins", 9L), DataTowerSdk.userProperties);
        JAMJniService.onTrack("stage_end", "{\"track_type\":2}");
        // The public season property now rides on the event's properties.
        assertEquals("[Event[name=stage_end, properties={\"season\":\"s1\"}]]", DataTowerSdk.events.toString());
    }

    // Remote config at start: defaults first, then the fetched and activated values go to the game
    @Test
    public void defaultsThenFetchedValuesReachTheGame() {
        start(Map.of("greeting", "hi", "level_cap_int", "80"));
        // InterstitialCd is already 300 from the defaults, while the server-only greeting is still
        // empty.
        assertEquals(300, MainThreadExecutor.getRemoteConfig().getLong("InterstitialCd"));
        assertEquals("", MainThreadExecutor.getRemoteConfig().getString("greeting"));
        GameHost.idle(3500);
        assertEquals("hi", MainThreadExecutor.getRemoteConfig().getString("greeting"));
        // Defaults carry mSource 1 and fetched values mSource 2. The _int key has mDataType 1 and
        // the rest 0. Entries appear in key order.
        assertEquals(List.of("{\"mValue\":[{\"mDataType\":0,\"mKey\":\"BackToMainAd\",\"mSource\":1,\"mValue\":\"1\"},"
                + "{\"mDataType\":0,\"mKey\":\"InterstitialCd\",\"mSource\":1,\"mValue\":\"300\"},{\"mDataType\":0,\"mKey\":\"greeting\","
                + "\"mSource\":2,\"mValue\":\"hi\"},{\"mDataType\":1,\"mKey\":\"level_cap_int\",\"mSource\":2,\"mValue\":\"80\"}]}"), loaded());
    }

    // Remote config keys routed to the ad manager, AdMob, Play Core and the revenue config, not to the game
    @Test
    public void routedKeysReachTheirModules() {
        // The update must be available before start for the UPDATE_TYPE_KEY value "1" to start a
        // flow of type 1.
        AppUpdateManager.setUpdateAvailable(true);
        // The key with adObjectKeySuffix goes to the ad manager, configValue116 to AdMob and
        // configValue119 to the ad base. excludedKey is kept out, and UPDATE_TYPE_KEY goes to Play
        // Core.
        start(Map.of("main_inter" + ParamKeys.adObjectKeySuffix, "{\"CpPlaceId\":\"main_inter\",\"Status\":1,\"Total\":5}",
                ParamKeys.configValue116, "{\"pam_int_unit_Id\":\"u1\"}",
                ParamKeys.configValue119, "{\"reward\":{\"mPreload\":7}}",
                ParamKeys.UPDATE_TYPE_KEY, "1",
                ParamKeys.excludedKey, "x"));
        GameHost.idle(3500);
        // Turned off again so later tests start with no update.
        AppUpdateManager.setUpdateAvailable(false);
        assertEquals(5, MainThreadExecutor.getAdManager().GetAdObject("main_inter").mAdConfigData.Total);
        // mPreload 7 under "reward" lands on the AT_RewardVideo object at index 1.
        assertEquals(7, MainThreadExecutor.getAdManager().getAdBase().getAdObj(JAMAdsType.AT_RewardVideo, 1).getAdRemoteData().mPreload);
        // The AdMob manager gets one event holding the action, the key and the raw JSON value.
        assertEquals(List.of("eb45d1507edca5d422e802b2e19cbe2c " + ParamKeys.configValue116 + " {\"pam_int_unit_Id\":\"u1\"}"), admob);
        assertEquals(List.of(1), AppUpdateManager.startedFlows());
        String game = loaded().get(0);
        // Routed and excluded keys never appear in the game's payload, while UPDATE_TYPE_KEY below
        // still does.
        assertFalse(game, game.contains("main_inter") || game.contains(ParamKeys.configValue116) || game.contains(ParamKeys.configValue119) || game.contains("\"x\""));
        assertTrue(game.contains("\"mKey\":\"" + ParamKeys.UPDATE_TYPE_KEY + "\""));
    }

    // Revenue config: ad revenue makes the derived events once their thresholds are reached
    @Test
    public void revenueConfigMakesDerivedEvents() {
        // Firebase thresholds are 0.003 and 0.02; the Singular threshold is 0.001.
        start(Map.of("ads" + ParamKeys.revenueConfigKeySuffix,
                "[{\"EventName\":\"Rev_Ads\",\"FirebaseValue\":\"[0.003,0.02]\",\"SingularValue\":\"[0.001]\",\"Status\":1}]"));
        GameHost.idle(5000);
        AppLovinSdk.setStandInRevenue(0.004);
        JAMJniService.showAd(4, "main_reward");
        GameHost.idle(1000);
        // A revenue config entry with Status 1 turns the revenue manager on.
        assertTrue(MainThreadExecutor.getRevenueManager().isEnabled());
        String events = FirebaseAnalytics.events.toString();
        // Revenue 0.004 passes 0.003 but not 0.02, so Firebase logs Rev_Ads once, with the reached
        // threshold 0.003 as its value.
        assertTrue(events, events.contains("name=Rev_Ads, params=Bundle[{value=0.003, currency=USD}]"));
        assertFalse(events.contains(ParamKeys.adRevenueThresholdEvent) || events.contains("value=0.02"));
        // Revenue 0.004 also passes Singular's 0.001 threshold, so Singular gets the event once,
        // with no arguments.
        assertEquals("[Event[name=Rev_Ads, args=null]]", Singular.events.toString());
    }

    // Singular ad revenue scaled by the remote rule
    @Test
    public void adRevenueIsScaledByTheRemoteRule() {
        // configValue34 is the multiplier.
        start(Map.of(ParamKeys.configValue8, "{\"" + ParamKeys.configValue34 + "\":1.5,\"" + ParamKeys.configValue35 + "\":9}"));
        GameHost.idle(5000);
        AppLovinSdk.setStandInRevenue(0.004);
        JAMJniService.showAd(4, "main_reward");
        GameHost.idle(1000);
        // 0.004 × 1.5 gives 0.006.
        assertEquals(0.006, Singular.adRevenues.get(0).optDouble("ad_revenue"), 1e-9);
    }

    // A live update hands the game only the changed keys
    @Test
    public void liveUpdateAppliesOnlyChangedKeys() {
        start(Map.of("greeting", "hi", "color", "red"));
        GameHost.idle(3500);
        // Cleared so only the update's message is counted.
        UnityPlayer.MESSAGES.clear();
        FirebaseRemoteConfig.pushStandInUpdate(Map.of("color", "blue"));
        GameHost.idle(0);
        // Only the changed key is sent, with mSource 2.
        assertEquals(List.of("{\"mValue\":[{\"mDataType\":0,\"mKey\":\"color\",\"mSource\":2,\"mValue\":\"blue\"}]}"), loaded());
        assertEquals("blue", MainThreadExecutor.getRemoteConfig().getString("color"));
    }

    // The updateSwitch key turns live updates off and on
    @Test
    public void updateSwitchStopsLiveUpdates() {
        start(Map.of("color", "red"));
        GameHost.idle(3500);
        UnityPlayer.MESSAGES.clear();
        // Live updates are switched off before the update is pushed.
        JAMJniService.customMethod(SWITCH, "false");
        FirebaseRemoteConfig.pushStandInUpdate(Map.of("color", "blue"));
        GameHost.idle(0);
        assertEquals("red", MainThreadExecutor.getRemoteConfig().getString("color"));
        // While off, the value stays red and the game gets no message.
        assertTrue(loaded().isEmpty());
        // Turned back on, so the next pushed update applies and sends exactly one message.
        JAMJniService.customMethod(SWITCH, "true");
        FirebaseRemoteConfig.pushStandInUpdate(Map.of("color", "green"));
        GameHost.idle(0);
        assertEquals(1, loaded().size());
        assertEquals("green", MainThreadExecutor.getRemoteConfig().getString("color"));
    }

    // onPushRemoteConfigData: the game's own values answer for keys the server does not send
    @Test
    public void pushedDataAnswersForMissingKeys() {
        start(Map.of("color", "red"));
        GameHost.idle(3500);
        // hint is absent on the server, so the game's value answers for it. The server's red beats
        // the game's grey. 120 replaces the default 300, so getLongOrDefault returns it rather
        // than 5.
        JAMJniService.onPushRemoteConfigData("{\"hint\":\"tap\",\"color\":\"grey\",\"InterstitialCd\":120}");
        assertEquals("tap", MainThreadExecutor.getRemoteConfig().getString("hint"));
        assertEquals("red", MainThreadExecutor.getRemoteConfig().getString("color"));
        assertEquals(120, MainThreadExecutor.getRemoteConfig().getLongOrDefault("InterstitialCd", 5));
    }

    // A failed fetch is retried; the game gets the values once, and a later live update once
    @Test
    public void failedFetchIsRetriedWithoutExtraListeners() {
        start(Map.of("color", "red"));
        // The first two fetches fail; retries within the 3.5 s idle succeed.
        FirebaseRemoteConfig.failStandInFetches(2);
        GameHost.idle(3500);
        // Retrying must not register extra listeners, or the game would get the values more than
        // once.
        assertEquals(1, loaded().size());
        assertTrue(loaded().get(0).contains("\"mValue\":\"red\""));
        FirebaseRemoteConfig.pushStandInUpdate(Map.of("color", "blue"));
        GameHost.idle(0);
        // One live update adds exactly one message, making two in all.
        assertEquals(2, loaded().size());
    }
}
