/*
 * Covers the startup path and the game-facing static facade. The Application and config are in
 * place before any activity, and starting the launcher activity queues message 1000, which
 * initializes the adapters and queues 6100. Later, the remote-config message reaches the game.
 * Other tests call the facade's queries and routed methods, including what happens once the
 * delegate is cleared, the second facade that the activity installs as delegate, a configuration
 * change, a config reload and a pooled bundle. Shared state is reached through static getters, so
 * each test starts the host itself.
 */
package coretest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.brarevan.base.BaseAppActivity;
import com.brarevan.game.R;
import com.brarevan.service.JniService;
import com.talrivel.base.JAMAppCompatActivityBase;
import com.talrivel.base.JAMApplicationBase;
import com.talrivel.event.JAMEvent;
import com.talrivel.jni.JAMJniBase;
import com.talrivel.jni.JAMJniService;
import com.talrivel.service.JAMConfigService;
import com.talrivel.util.JAMBundle;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import analytics.DataTowerSdk;
import core.MainThreadExecutor;
import host.GameHost;
import track.JAMEventTrackName;
import util.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    // The app starts: Application, config, launcher activity, startup messages 1000 and 6100
    @Test
    public void startRunsTheStartupMessages() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JAMApplicationBase);
        // The config is already loaded by the Application before any activity exists.
        assertTrue(MainThreadExecutor.getConfig().loaded);
        Activity activity = GameHost.start().get();
        // The activity delegate holds the activity that setup just created.
        assertSame(activity, MainThreadExecutor.getActivityDelegate().getActivity());
        assertTrue(MainThreadExecutor.getHandler().hasMessages(1000));
        // Running the looper for 1000 ms delivers message 1000, after which the adapter manager is
        // initialized and 6100 is queued.
        GameHost.idle(1000);
        assertTrue(MainThreadExecutor.getAdapterManager().isInitialized());
        assertNotNull(MainThreadExecutor.getAdapterManager().getAdapter("jam_ad"));
        assertNotNull(MainThreadExecutor.getAdapterManager().getAdapter("jam_google_pay"));
        assertTrue(MainThreadExecutor.getHandler().hasMessages(6100));
        // A further 2500 ms, 3500 ms in total, is enough for the remote-config message to reach
        // UnityPlayer.
        GameHost.idle(2500);
        assertTrue(UnityPlayer.MESSAGES.stream().anyMatch(m -> m.startsWith("JAMSDK OnRemoteConfigLoaded ")));

        // A second activity built from the compat base becomes the lifecycle manager's current
        // activity, so the most recently created activity wins.
        Activity compat = Robolectric.buildActivity(JAMAppCompatActivityBase.class).setup().get();
        assertSame(compat, MainThreadExecutor.getLifecycleManager().getActivity());
    }

    // The game's queries
    @Test
    public void gameQueries() {
        // ANDROID_ID is set before start so that uniqueIdentifier returns this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Activity activity = GameHost.start().get();
        GameHost.idle(3500);
        assertTrue(JAMJniService.IsDebug());
        assertFalse(JAMJniService.IsPad());
        assertEquals("com.brarevan.game", JAMJniService.packageName());
        assertEquals("1.0.0", JAMJniService.getVersion());
        assertEquals(1, JAMJniService.getVersionCode());
        assertEquals("GP", JAMJniService.getChannel());
        assertEquals("a1b2c3", JAMJniService.uniqueIdentifier());
        assertTrue(JAMJniService.cyreLioId().startsWith("dt_"));
        assertFalse(JAMJniService.isIphoneX());
        assertFalse(JAMJniService.CheckPermission("android.permission.VIBRATE"));
        // The check reads the live grant state: false before this grant and true right after it.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.VIBRATE");
        assertTrue(JAMJniService.CheckPermission("android.permission.VIBRATE"));
        // Routed queries return strings, so a permission check comes back as the text "true"
        // rather than a boolean.
        assertEquals("true", JAMJniService.customMethodByString("b4cd61e60d6b500fb8695825f06c968d", "{\"permission\":\"android.permission.VIBRATE\"}"));
        assertEquals("1.0.0", JAMJniService.customMethodByString("d445a129a17edd9ae73dfac60428e743", ""));
        // The result is always one of the single digits 0, 1 or 2.
        assertTrue(JAMJniService.customMethodByString("08b21e5d42e6b24d4236a17f9dfbcaf0", "").matches("[012]"));
        assertEquals("support@brarevan.example.com", JAMJniService.customMethodByString("72ed0f6c50e5a8061341a6f763d5f0e9", ""));
        assertEquals("https://brarevan.example.com/terms", JAMJniService.customMethodByString("af3c6c095ff76aa97b64350745f5c590", ""));
        assertEquals("https://brarevan.example.com/privacy", JAMJniService.customMethodByString("5504a57496e496e7a7c7e590fce1c749", "link_secondary"));
        // The result is the four-letter string "null", not a Java null.
        assertEquals("null", JAMJniService.customMethodByString("3bb01d5d91d13673eb3ac9b0424473fa", ""));
        // An unknown method name gives an empty string while a delegate is installed.
        assertEquals("", JAMJniService.customMethodByString("unknown", ""));
        // setDelegate acts on the shared delegate even when called on a new instance. After this
        // call, the unknown name gives "0" instead of an empty string.
        new JAMJniBase().setDelegate(null);
        assertEquals("0", JAMJniService.customMethodByString("unknown", ""));
    }

    // The game's routed calls: the event bus, the switch, links, InitGame, and the delegate
    @Test
    public void gameRoutedCalls() {
        Activity activity = GameHost.start().get();
        List<JAMEvent> events = new ArrayList<>();
        MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.JAMFBCrashlytics, events::add);
        // With a delegate installed, the two-argument form posts the text to the crash-log topic
        // as the event's first value.
        JAMJniService.customMethod("b96778e7fd8aacc55a392d20e8c1faf4", "crumb");
        assertEquals(1, events.size());
        assertEquals("crumb", events.get(0).getString(0));
        new JAMJniBase().setDelegate(null);
        // Without a delegate, the three-argument form takes the topic by name, and the method name
        // becomes the event's action.
        JAMJniService.customMethod("JAMFBCrashlytics", "b96778e7fd8aacc55a392d20e8c1faf4", "crumb 2");
        assertEquals("b96778e7fd8aacc55a392d20e8c1faf4 crumb 2", events.get(1).mEventAction + " " + events.get(1).getString(0));

        // The string "true" enables the activity delegate. The later "false" disables it again.
        JAMJniService.customMethod("5db66e6eeb7032c0776ba9dd3db65d25", "true");
        assertTrue(MainThreadExecutor.getActivityDelegate().isEnabled());
        // link_primary opens the store page for this package with ACTION_VIEW.
        JAMJniService.customMethod("5504a57496e496e7a7c7e590fce1c749", "link_primary");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brarevan.game", opened.getDataString());

        JAMJniService.InitGame();
        // The field is read under its own spelling, InitGameFished.
        assertTrue(JAMJniService.InitGameFished);
        List<String> calls = new ArrayList<>();
        JAMJniBase delegate = new JAMJniBase() {
            @Override
            public void InitSdk(int sdkType) {
                calls.add("InitSdk " + sdkType);
            }

            @Override
            public void UnitySendMessage(String objectName, String methodName, String message) {
                calls.add(objectName + " " + methodName + " " + message);
            }

            @Override
            public void customMethod(String method, String param) {
                calls.add(method + " " + param);
            }
        };
        // A delegate installed on itself receives every facade call from here on.
        delegate.setDelegate(delegate);
        JAMJniService.InitSdk(2);
        JAMJniService.UnitySendMessage("Game", "OnEvent", "x");
        JAMJniService.customMethod("5db66e6eeb7032c0776ba9dd3db65d25", "false");
        // Each facade call reaches the custom delegate exactly once and in order. The switch below
        // still turns off, so routing to a delegate does not skip the built-in handling.
        assertEquals(List.of("InitSdk 2", "Game OnEvent x", "5db66e6eeb7032c0776ba9dd3db65d25 false"), calls);
        assertFalse(MainThreadExecutor.getActivityDelegate().isEnabled());
    }

    // JniService, the second facade
    @Test
    public void secondFacade() {
        BaseAppActivity activity = GameHost.start().get();
        // Starting the activity installs JniService as the shared delegate.
        assertTrue(JAMJniBase.getDelegate() instanceof JniService);
        // Argument 1 requests landscape, while the value stored under "Orientation" is 0.
        JniService.ChangeOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(0, LocalStore.getInt("Orientation"));
        JniService.vibrate(200);
        assertFalse(JniService.isIphoneX());
        JniService.OpenUrl("https://brarevan.example.com");
        assertEquals("https://brarevan.example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        // With activity checks on, starting an unresolvable activity throws. joinQQGroup then
        // returns false instead of letting the exception escape.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(JniService.joinQQGroup("k"));
        // An empty path argument still yields the string "true".
        assertEquals("true", JniService.CheckExternalStoragePermision(""));
        assertEquals("GP", JniService.getChannel());
        JniService.initSdk(1);
        JniService.hideLogo();
        // hideLogo posts its work. idle(0) runs it before the visibility is read.
        GameHost.idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.logo).getVisibility());
        // No assertion follows; the call must only complete without throwing.
        JAMJniService.customMethod("0893298ad4c64be5ec949b647f8690b6", "data");
    }

    // A turn of the screen reaches the running activity, which stays with its modules
    @Test
    public void turnOfTheScreenKeepsTheActivity() throws Exception {
        ActivityController<BaseAppActivity> controller = GameHost.start();
        BaseAppActivity activity = controller.get();
        GameHost.idle(3500);
        // Copies the current configuration and changes only the orientation.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Getting the same instance back means the activity is not recreated. The adapters set up
        // during the 3500 ms therefore stay attached, as the next lines check.
        assertSame(activity, controller.configurationChange(landscape).get());
        GameHost.idle(100);
        assertTrue(JAMJniService.checkAd(4, "main_reward"));
        JAMJniService.onUserProperty("userSet", "{\"vip\":1}");
        // The JSON number 1 is stored as an Integer under "vip".
        assertEquals(1, DataTowerSdk.userProperties.get("vip"));
    }

    // The config: a second load replaces what the getters read; with none loaded, a number reads as 0
    @Test
    public void configReloadAndNone() {
        JAMConfigService config = new JAMConfigService();
        // A fresh service with no config loaded reads this number as 0.
        assertEquals(0, config.getOtherStrToInt("41ef6967f308bc579182b9d043d71a49"));
        config.onCreate(RuntimeEnvironment.getApplication(), "jam_config");
        assertEquals(60, config.getOtherStrToInt("41ef6967f308bc579182b9d043d71a49"));
        // Edits made to the loaded JSON are seen by the getters right away.
        config.getConfig().getJSONObject("e97936b35e1a0e5fc64c55e755adb45d").put("41ef6967f308bc579182b9d043d71a49", "5");
        config.getConfig().getJSONObject("3ed2aa5dc7f5c17ac55c21d0a59108c1").put("flat_postback_host", "x");
        assertEquals("x", config.getParam("flat_postback_host"));
        // A second onCreate reloads from the resource and discards both edits: 5 goes back to 60,
        // and the host goes back to its resource value.
        config.onCreate(RuntimeEnvironment.getApplication(), "jam_config");
        assertEquals(60, config.getOtherStrToInt("41ef6967f308bc579182b9d043d71a49"));
        assertEquals("127.0.0.1:9", config.getParam("flat_postback_host"));
    }

    // A typed key of a bundle is stored under its bare name as that type
    @Test
    public void bundleKeysCarryTheirType() {
        JAMBundle bundle = JAMBundle.obtain();
        // A key ending in _int is parsed to an int and stored as "level". _double works the same
        // way for "score". A key without a suffix is kept as a string.
        bundle.putString("level_int", "7");
        bundle.putString("score_double", "1.5");
        bundle.putString("name", "x");
        Bundle values = bundle.getBundle();
        assertEquals(7, values.getInt("level"));
        assertEquals(1.5, values.getDouble("score"), 0);
        assertEquals("x", values.getString("name"));
        // recycle returns the bundle to the pool, and the next obtain hands back the same object.
        // A caller must not touch a bundle after recycling it.
        bundle.recycle();
        assertSame(bundle, JAMBundle.obtain());
    }
}
