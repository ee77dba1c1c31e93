/*
 * Calls the JNI entry points on JAMJniService and checks where each analytics call lands. The
 * destinations are Firebase Analytics, the DataTowerSdk recorder read as CyreLio, Singular, the
 * event bus and the messages sent to Unity. Each test first calls start, which registers a
 * product, sets server values, hooks PROBE to two tracks, starts GameHost, idles 5 s and then
 * clears what startup produced. The After method resets every static recorder, so no test sees
 * another's output. Most checks are substring matches on the recorders' toString output.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.applovin.sdk.AppLovinSdk;
import com.brarevan.base.BaseAppActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.singular.sdk.Singular;
import com.talrivel.firebase.core.fcm.JAMMyFirebaseMessagingService;
import com.talrivel.jni.JAMJniService;
import com.unity3d.player.UnityPlayer;

import app.config.ParamKeys;
import core.MainThreadExecutor;
import core.SuccessHandler;
import event.EventListener;
import host.GameHost;
import track.JAMEventTrackName;
import util.LocalStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Static and shared by all tests, so both start and reset clear it.
     */
    static final List<String> seen = new ArrayList<>();
    /**
     * Formats an event as track, first object and second object. An event with no second object
     * prints "null", as the crash-report expectation shows.
     */
    static final EventListener PROBE = e -> seen.add(e.mEventTrack + " " + e.getObject(0) + " " + e.getObject(1));

    static void start(String... kv) {
        // This product is bought by the purchase-revenue test: 1990000 micros at USD is the 1.99
        // Singular must receive.
        BillingClient.addStandInProduct("com.brarevan.game.coins_100", "inapp", "$1.99", 1990000, "USD");
        // Takes at most one key/value pair; with no arguments only the built-in defaults apply.
        FirebaseRemoteConfig.setStandInValues(kv.length == 0 ? Map.of() : Map.of(kv[0], kv[1]));
        MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.ShuShuEvent, PROBE);
        MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.JAMFBCrashlytics, PROBE);
        GameHost.start();
        GameHost.idle(5000);
        // Drops events raised during startup, so assertions see only the test's own calls.
        seen.clear();
    }

    static String firebase() {
        return FirebaseAnalytics.events.toString();
    }

    static String cyreLio() {
        return DataTowerSdk.events.toString();
    }

    @After
    public void reset() {
        // A new process has no activity yet
        MainThreadExecutor.getActivityDelegate().setActivity(null);
        FirebaseRemoteConfig.resetStandIn();
        FirebaseAnalytics.resetStandIn();
        DataTowerSdk.resetStandIn();
        DataTowerInit.resetStandIn();
        Singular.resetStandIn();
        UnityPlayer.MESSAGES.clear();
        seen.clear();
    }

    // onTrack: types 1 and 7 to Firebase, 2, 3 and 7 to CyreLio
    @Test
    public void trackTypesReachTheirServices() throws Exception {
        start();
        // Type 5 is a control that must reach neither Firebase nor CyreLio.
        for (int type : new int[] {1, 2, 3, 5, 7}) {
            JAMJniService.onTrack("ev" + type, "{\"track_type\":" + type + ",\"lv_int\":\"4\"}");
        }
        // Firebase gets the key without its _int suffix ("lv_int":"4" becomes lv=4), while CyreLio
        // gets the JSON properties as sent.
        assertTrue(firebase().contains("ev1, params=Bundle[{lv=4}]") && firebase().contains("ev7, params=Bundle[{lv=4}]"));
        assertFalse(firebase().contains("ev2") || firebase().contains("ev3") || firebase().contains("ev5"));
        assertTrue(cyreLio().contains("ev2, properties={\"lv_int\":\"4\"}") && cyreLio().contains("ev3,") && cyreLio().contains("ev7,"));
        assertFalse(cyreLio().contains("ev1") || cyreLio().contains("ev5"));
    }

    // onTrack: the success event with success true is counted, only for the Firebase types
    @Test
    public void successEventIsCounted() throws Exception {
        start();
        // Both the boolean true and the string "true" count. A false value and type 2 do not,
        // which leaves a count of 2.
        JAMJniService.onTrack(ParamKeys.SUCCESS_EVENT, "{\"track_type\":1,\"success\":true}");
        JAMJniService.onTrack(ParamKeys.SUCCESS_EVENT, "{\"track_type\":7,\"success\":\"true\"}");
        JAMJniService.onTrack(ParamKeys.SUCCESS_EVENT, "{\"track_type\":1,\"success\":false}");
        JAMJniService.onTrack(ParamKeys.SUCCESS_EVENT, "{\"track_type\":2,\"success\":true}");
        assertEquals(2, LocalStore.getInt(SuccessHandler.COUNT_KEY));
    }

    // onEventCount: strings to Firebase; the forward flag is left out and sends the event to ShuShu
    @Test
    public void eventCountWithAndWithoutForwardFlag() throws Exception {
        start();
        JAMJniService.onEventCount("plain", "{\"coins\":5}");
        // The flag is set as the string "true"; the plain event has no flag.
        JAMJniService.onEventCount("fwd", "{\"coins\":6,\"" + ParamKeys.FORWARD_FLAG_KEY + "\":\"true\"}");
        assertTrue(firebase().contains("plain, params=Bundle[{coins=5}]") && firebase().contains("fwd, params=Bundle[{coins=6}]"));
        // ShuShu gets the raw JSON with the flag still in it, while the Firebase bundle above
        // holds only coins.
        assertEquals("[ShuShuEvent fwd {\"coins\":6,\"forward_flag\":\"true\"}]", seen.toString());
    }

    // onEventUserProperty: a Firebase user property
    @Test
    public void eventUserPropertyReachesFirebase() {
        start();
        JAMJniService.onEventUserProperty("vip_level", "3");
        assertEquals("3", FirebaseAnalytics.userProperties.get("vip_level"));
    }

    // onTrackTimer: CyreLio times the event while it runs and ends it with its attributes
    @Test
    public void trackTimerCountsRunningTime() throws Exception {
        start();
        // EVENT_NAME_KEY names the timed CyreLio event "stage"; stage_id travels as its attribute.
        String param = "{\"track_type\":2,\"" + ParamKeys.EVENT_NAME_KEY + "\":\"stage\",\"stage_id\":9}";
        JAMJniService.onTrackTimer("trackTimerStart", param);
        GameHost.idle(2000);
        JAMJniService.onTrackTimer("trackTimerPause", param);
        GameHost.idle(5000);
        JAMJniService.onTrackTimer("trackTimerResume", param);
        GameHost.idle(1000);
        JAMJniService.onTrackTimer("trackTimerEnd", param);
        // Duration trace: 2000 ms running, 5000 ms paused and not counted, then 1000 ms running
        // gives 3000 ms.
        assertTrue(cyreLio(), cyreLio().contains("stage, properties={\"stage_id\":9,\"event_duration_ms\":3000}"));
    }

    // logException: the throwable goes to the crash report track
    @Test
    public void logExceptionReachesCrashReports() {
        start();
        JAMJniService.logException(new IllegalStateException("boom"));
        // The throwable becomes the first object, and there is no second object, hence "null".
        assertEquals("[JAMFBCrashlytics java.lang.IllegalStateException: boom null]", seen.toString());
    }

    // CyreLio: started with the config's app id, server and channel; its id reaches the game
    @Test
    public void cyreLioStartsWithConfig() {
        start();
        assertEquals("dt_brarevan_test", DataTowerInit.appId);
        assertEquals("https://dt-test.brarevan.example.com", DataTowerInit.serverUrl);
        assertEquals("gp", DataTowerInit.channel);
        // The id is "dt_" followed by 32 lowercase hex digits.
        assertTrue(JAMJniService.cyreLioId().matches("dt_[0-9a-f]{32}"));
    }

    // Singular: started with the config's key and secret, tagged with version and CyreLio id
    @Test
    public void singularStartsWithConfigKeys() {
        start();
        assertEquals("brarevan_test_singular_key", Singular.config.apiKey);
        assertEquals("brarevan_test_singular_secret", Singular.config.secret);
        // The CyreLio id from above is the same one tagged on Singular as dt_id, which links the
        // two services' users.
        assertEquals(Map.of("app_version", "1.0.0", "dt_id", JAMJniService.cyreLioId()), Singular.config.globalProperties);
    }

    // Singular attribution: the network goes to CyreLio and Firebase, and a paid one sets status C
    @Test
    public void attributionReachesCyreLioAndFirebase() {
        start();
        Singular.deliverStandInAttribution(Map.of("network", "Facebook"));
        // Idling for zero time runs the main-looper tasks the attribution callback posted.
        GameHost.idle(0);
        assertEquals("Facebook", DataTowerSdk.userProperties.get(ParamKeys.configValue39));
        assertEquals("Facebook", FirebaseAnalytics.userProperties.get(ParamKeys.configValue39));
        // A paid network moves the conversion status, configValue38, from A to C.
        assertEquals("C", FirebaseAnalytics.userProperties.get(ParamKeys.configValue38));
    }

    // Singular conversion status: A at start, B on a link, and then it stays
    @Test
    public void conversionStatusMovesForwardOnce() {
        start();
        // Status A is set during startup, before any link or attribution arrives.
        assertEquals("A", FirebaseAnalytics.userProperties.get(ParamKeys.configValue38));
        Singular.deliverStandInLink("brarevan://shop", "p1", true);
        GameHost.idle(0);
        // The deep link, its passthrough and the deferred flag reach the game as one OnDeepLink
        // message.
        assertTrue(UnityPlayer.MESSAGES.contains("JAMSDK OnDeepLink {\"mDeeplink\":\"brarevan://shop\",\"mIsDeferred\":true,\"mPassthrough\":\"p1\"}"));
        Singular.deliverStandInAttribution(Map.of("network", "Facebook"));
        GameHost.idle(0);
        // After a link gives B, a later paid attribution no longer raises the status to C.
        assertEquals("B", FirebaseAnalytics.userProperties.get(ParamKeys.configValue38));
    }

    // Singular: a paid purchase is reported as revenue
    @Test
    public void purchaseRevenueReachesSingular() {
        start();
        // Arms the next purchase flow to end paid with this order id.
        BillingClient.payNextFlow("GPA.1111-2222-3333-44444");
        JAMJniService.toPay("com.brarevan.game.coins_100");
        GameHost.idle(1000);
        assertEquals(1, Singular.revenues.size());
        assertEquals("USD", Singular.revenues.get(0).currency());
        // 1990000 micros is reported as 1.99 USD.
        assertEquals(1.99, Singular.revenues.get(0).amount(), 1e-6);
    }

    // Singular ad revenue: an eCPM not above the remote floor is dropped, others pass unchanged
    @Test
    public void adRevenueUnderTheFloorIsDropped() {
        // Sets a floor of 2.0 under configValue35. Revenue 0.002 is an eCPM of 2.0, which is not
        // above the floor and is dropped; 0.0025 is 2.5 and passes.
        start(ParamKeys.configValue8, "{\"" + ParamKeys.configValue35 + "\":2.0}");
        AppLovinSdk.setStandInRevenue(0.002);
        JAMJniService.showAd(4, "main_reward");
        GameHost.idle(5000);
        AppLovinSdk.setStandInRevenue(0.0025);
        JAMJniService.showAd(4, "main_reward");
        GameHost.idle(1000);
        assertEquals(1, Singular.adRevenues.size());
        // The passing revenue reaches Singular unchanged.
        assertEquals(0.0025, Singular.adRevenues.get(0).optDouble("ad_revenue"), 1e-9);
    }

    // Push: a delivered message is logged as the push event; a new token is taken
    @Test
    public void pushMessageIsLoggedAndTokenTaken() {
        start();
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("from", "sender1").putExtra("gift", "gem");
        // startCommand hands the intent to the service, as a delivered push would.
        Robolectric.buildService(JAMMyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        assertTrue(firebase().contains("name=jam_fcm, params=Bundle[{" + ParamKeys.FCM_EVENT_KEY + "=" + ParamKeys.FCM_EVENT_VALUE + "}]"));
        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok42");
        Robolectric.buildService(JAMMyFirebaseMessagingService.class, token).create().startCommand(0, 2);
        // The new token shows up only in the jam_fcm log tag.
        assertTrue(ShadowLog.getLogsForTag("jam_fcm").stream().anyMatch(l -> l.msg.contains("Refreshed token: tok42")));
    }

    // Push launch: an activity opened from a push posts message 6401
    @Test
    public void launchFromPushPostsMessage6401() {
        // The google.message_id extra is what marks the launch as opened from a push.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("google.message_id", "m1");
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        Robolectric.buildActivity(BaseAppActivity.class, intent).setup();
        // Checks that message 6401 is queued on the handler, not that it has been handled. This
        // test never calls start.
        assertTrue(MainThreadExecutor.getHandler().hasMessages(6401));
    }
}
