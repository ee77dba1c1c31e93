package session;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.brarevan.base.BaseAppActivity;

import core.MainThreadExecutor;
import host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The game's side of a session under Robolectric: it starts the manifest's application and
 * launcher activity, then plays the lines of the file named by -Dsession. A line is a static call
 * of the game's facades ("JAMJniService.showAd 4 main_reward"; the last argument takes the rest of
 * the line) or one of the host's acts: "wait <ms>", "pause", "resume", "background <ms>", and
 * "store <productId> <inapp|subs> <price> <priceMicros> <currency>", a product of the store's
 * catalog (before billing connects, one second after the start), and "config <file>", whose JSON
 * object's sections replace the config's (null removes one), before the modules start at one second.
 * Each call's result is printed; the Unity stand-in prints every UnitySendMessage; -Dlog=true
 * prints the log too.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRunner {
    private static final String[] FACADES = {"com.talrivel.jni.JAMJniService", "com.brarevan.service.JniService"};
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
            GameHost.idle(0);
        }
    }

    private void play(String line) throws Exception {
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
                String[] product = verb[1].split("\\s+");
                BillingClient.addStandInProduct(product[0], product[1], product[2], Long.parseLong(product[3]), product[4]);
                return;
            case "config":
                JSONObject config = MainThreadExecutor.getConfig().getConfig();
                JSON.parseObject(Files.readString(Paths.get(verb[1]))).forEach((key, value) -> {
                    if (value == null) {
                        config.remove(key);
                    } else {
                        config.put(key, value);
                    }
                });
                return;
            case "background":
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
        int dot = target.lastIndexOf('.');
        int words = arguments.isEmpty() ? 0 : arguments.split("\\s+").length;
        for (String facade : FACADES) {
            if (!facade.endsWith("." + target.substring(0, dot))) {
                continue;
            }
            Method[] methods = Class.forName(facade).getMethods();
            Arrays.sort(methods, Comparator.comparingInt((Method m) -> m.getParameterCount() == words ? -1 : m.getParameterCount()));
            for (Method method : methods) {
                Object[] values = method.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                        ? values(method.getParameterTypes(), arguments) : null;
                if (values != null) {
                    Object result = method.invoke(null, values);
                    System.out.println("= " + (method.getReturnType() == void.class ? "(void)" : result));
                    return;
                }
            }
        }
        System.out.println("= no such call");
    }

    // The arguments converted to the parameter types, or null when they don't fit
    private static Object[] values(Class<?>[] types, String arguments) {
        String[] parts = types.length == 0 ? new String[0] : arguments.split("\\s+", types.length);
        if (parts.length != types.length || (types.length == 0 && !arguments.isEmpty())) {
            return null;
        }
        Object[] values = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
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
