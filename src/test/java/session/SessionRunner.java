/*
 * Reads the whole session file, skips blank and # lines, echoes each remaining line after "> ",
 * and hands it to play(String). That method either acts itself, through the shared
 * ActivityController and the library classes' test hooks, or passes the line to call. call finds
 * the facade whose name ends with the part before the last dot and a static method of that name
 * whose parameters values can fill from the words. After every line the runner calls
 * GameHost.idle(0), then prints the activities started in the meantime, so each line's effects
 * appear right under it.
 */
package session;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.applovin.sdk.AppLovinSdk;
import com.brarevan.base.BaseAppActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrivel.firebase.core.fcm.JAMMyFirebaseMessagingService;

import core.MainThreadExecutor;
import host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's side of a session under Robolectric: it starts the manifest's application and
 * launcher activity, then plays the lines of the file named by -Dsession. A line is a static call
 * of the game's facades ("JAMJniService.showAd 4 main_reward"; the last argument takes the rest of
 * the line) or one of the host's acts: "wait <ms>", "pause", "resume", "background <ms>", and
 * "store <productId> <inapp|subs> <price> <priceMicros> <currency>", a product of the store's
 * catalog (before billing connects, one second after the start), and "config <file>", whose JSON
 * object's sections replace the config's (null removes one), before the modules start at one second.
 * What the servers and the device answer: "remote <file>" (Remote Config's server values, fetched
 * at the start or, after it, a live update), "revenue <usd>" (each paid ad event's), "push <json>"
 * (an FCM message's data, "notification" its body), "intent <uri>" (a VIEW intent to the running
 * activity), "consent required", "update available" and "adid <id>".
 * Each call's result is printed, or what it threw; the Unity stand-in prints every UnitySendMessage,
 * and each activity the app starts prints as "START <action> <data>"; -Dlog=true prints the log too.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRunner {
    /**
     * Searched in this order; a call's class part must match the end of a name after a dot, so
     * "JAMJniService.showAd" reaches only the first entry, and the first facade with a fitting
     * method wins.
     */
    private static final String[] FACADES = {"com.talrivel.jni.JAMJniService", "com.brarevan.service.JniService"};
    /**
     * Set by GameHost.start before the first line; pause, resume, background, intent, adid and the
     * started-activity drain all act on it.
     */
    private ActivityController<BaseAppActivity> activity;

    @Test
    public void play() throws Exception {
        if (Boolean.getBoolean("log")) {
            ShadowLog.stream = System.out;
        }
        activity = GameHost.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            play(line);
            // BillingClient posts its answers to the main looper, so this idling step follows
            // every line before the started activities are read.
            GameHost.idle(0);
            // getNextStartedActivity removes each intent it returns, so every start prints once; a
            // missing action or data prints as null.
            for (Intent started; (started = shadowOf(activity.get()).getNextStartedActivity()) != null; ) {
                System.out.println("START " + started.getAction() + " " + started.getDataString());
            }
        }
    }

    private void play(String line) throws Exception {
        // Limit 2 keeps the rest of the line, spaces included, in verb[1]; a one-word line has no
        // verb[1], so a bare "wait" throws ArrayIndexOutOfBoundsException.
        String[] verb = line.split("\\s+", 2);
        switch (verb[0]) {
            case "wait":
                GameHost.idle(Long.parseLong(verb[1]));
                return;
            case "pause":
                activity.pause();
                return;
            case "resume":
                activity.resume();
                return;
            case "store":
                // Needs five words in order: "store gems inapp $0.99 990000 USD" gives id gems,
                // type inapp, shown price $0.99, 990000 micros and USD.
                String[] product = verb[1].split("\\s+");
                BillingClient.addStandInProduct(product[0], product[1], product[2], Long.parseLong(product[3]), product[4]);
                return;
            case "config":
                // The returned object is changed in place; each top-level key is replaced whole
                // rather than merged, and a JSON null removes it.
                JSONObject config = MainThreadExecutor.getConfig().getConfig();
                JSON.parseObject(Files.readString(Paths.get(verb[1]))).forEach((key, value) -> {
                    if (value == null) {
                        config.remove(key);
                    } else {
                        config.put(key, value);
                    }
                });
                return;
            case "remote":
                Map<String, String> values = new LinkedHashMap<>();
                // Each value becomes its toString text, so a number or a nested object arrives as
                // text while null stays null.
                JSON.parseObject(Files.readString(Paths.get(verb[1]))).forEach((key, value) -> values.put(key, value == null ? null : value.toString()));
                FirebaseRemoteConfig.pushStandInUpdate(values);
                return;
            case "revenue":
                AppLovinSdk.setStandInRevenue(Double.parseDouble(verb[1]));
                MobileAds.setStandInRevenue(Double.parseDouble(verb[1]));
                return;
            case "push":
                Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGE);
                // {"notification":"Hi","level":2} gives the extras gcm.notification.body=Hi and
                // level=2; a JSON null becomes the text null.
                JSON.parseObject(verb[1]).forEach((key, value) -> push.putExtra(key.equals("notification") ? "gcm.notification.body" : key, String.valueOf(value)));
                Robolectric.buildService(JAMMyFirebaseMessagingService.class, push).create().startCommand(0, 1);
                return;
            case "intent":
                activity.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(verb[1])));
                return;
            case "consent":
                ConsentInformation.setConsentRequired(verb[1].equals("required"));
                return;
            case "update":
                AppUpdateManager.setUpdateAvailable(verb[1].equals("available"));
                return;
            case "adid":
                Settings.Secure.putString(activity.get().getContentResolver(), "advertising_id", verb[1]);
                return;
            case "background":
                // The activity is paused and stopped, GameHost.idle runs for the given ms (e.g.
                // 5000), then restart and resume bring it back.
                activity.pause().stop();
                GameHost.idle(Long.parseLong(verb[1]));
                activity.restart().resume();
                return;
            default:
                call(verb[0], verb.length > 1 ? verb[1] : "");
        }
    }

    // A method whose parameters match the words one by one comes first, then the one with the
    // fewest parameters, whose last argument takes the rest of the line
    private static void call(String target, String arguments) throws Exception {
        // A target without a dot gives -1, and the substring below then throws
        // StringIndexOutOfBoundsException, so a mistyped act such as "paus" fails the test.
        int dot = target.lastIndexOf('.');
        int words = arguments.isEmpty() ? 0 : arguments.split("\\s+").length;
        for (String facade : FACADES) {
            if (!facade.endsWith("." + target.substring(0, dot))) {
                continue;
            }
            Method[] methods = Class.forName(facade).getMethods();
            // A method whose parameter count equals the word count gets key -1; all others sort by
            // their count. With 3 words and overloads of 1, 2 and 3 parameters, the order is 3, 1,
            // 2. The sort is stable, so ties keep the order getMethods gave.
            Arrays.sort(methods, Comparator.comparingInt((Method m) -> m.getParameterCount() == words ? -1 : m.getParameterCount()));
            for (Method method : methods) {
                Object[] values = method.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                        ? values(method.getParameterTypes(), arguments) : null;
                if (values != null) {
                    try {
                        Object result = method.invoke(null, values);
                        System.out.println("= " + (method.getReturnType() == void.class ? "(void)" : result));
                    } catch (InvocationTargetException e) {
                        // Only what the method itself throws is printed; a cause without a message
                        // prints null, and reflection failures end the test.
                        System.out.println("= threw " + e.getCause().getClass().getName() + ": " + e.getCause().getMessage());
                    }
                    return;
                }
            }
        }
        System.out.println("= no such call");
    }

    // The arguments converted to the parameter types, or null when they don't fit
    private static Object[] values(Class<?>[] types, String arguments) {
        // Limit types.length lets the last part keep the rest: (int, String) with "4 main reward"
        // gives "4" and "main reward". Empty arguments split to one empty part, so a single-int
        // method is rejected.
        String[] parts = types.length == 0 ? new String[0] : arguments.split("\\s+", types.length);
        if (parts.length != types.length || (types.length == 0 && !arguments.isEmpty())) {
            return null;
        }
        Object[] values = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                // Boolean.valueOf never fails: any word but "true", in any case, is false.
                values[i] = types[i] == int.class ? Integer.valueOf(parts[i])
                        : types[i] == long.class ? Long.valueOf(parts[i])
                        : types[i] == float.class ? Float.valueOf(parts[i])
                        : types[i] == boolean.class ? Boolean.valueOf(parts[i])
                        : types[i] == String.class ? parts[i] : null;
                if (values[i] == null) {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }
}
