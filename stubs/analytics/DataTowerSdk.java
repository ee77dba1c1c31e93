// Stand-in for the DataTower.ai SDK's analytics calls (imported under this name): records events and user properties.
package analytics;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each tracked event and user property in the public events list and userProperties map of
 * this process, while the DataTower.ai SDK sends them to its server; nothing in this stub leaves
 * the device.
 */
public class DataTowerSdk {
    public interface IdCallback {
        void onDataTowerIdResult(String id);
    }

    public interface CommonPropertiesProvider {
        JSONObject getDynamicProperties();
    }

    public record Event(String name, JSONObject properties) {}

    public static final List<Event> events = new ArrayList<>();
    public static final Map<String, Object> userProperties = new LinkedHashMap<>();
    private static final List<IdCallback> pendingIdCallbacks = new ArrayList<>();
    private static CommonPropertiesProvider commonProperties;

    public static void track(String name) {
        trackWithProperties(name, null);
    }

    // Each event carries the dynamic common properties, overridden by its own; dropped before initSdk.
    public static void trackWithProperties(String name, JSONObject properties) {
        if (!DataTowerInit.isInitialised()) {
            return;
        }
        JSONObject all = new JSONObject();
        merge(all, commonProperties == null ? null : commonProperties.getDynamicProperties());
        merge(all, properties);
        events.add(new Event(name, all));
    }

    public static void userSet(JSONObject properties) {
        userUpdate(properties, 0);
    }

    public static void userSetOnce(JSONObject properties) {
        userUpdate(properties, 1);
    }

    public static void userAdd(JSONObject properties) {
        userUpdate(properties, 2);
    }

    // mode 0 sets, 1 sets only absent keys, 2 adds numbers to what is there.
    private static void userUpdate(JSONObject properties, int mode) {
        if (!DataTowerInit.isInitialised() || properties == null) {
            return;
        }
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = properties.opt(key);
            if (mode == 0 || (mode == 1 && !userProperties.containsKey(key))) {
                userProperties.put(key, value);
            } else if (mode == 2 && value instanceof Number n) {
                Object old = userProperties.get(key);
                Number base = old instanceof Number o ? o : 0;
                boolean integral = isIntegral(base) && isIntegral(n);
                userProperties.put(key, integral ? (Object) (base.longValue() + n.longValue())
                        : (Object) (base.doubleValue() + n.doubleValue()));
            }
        }
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    // Answers on the main looper once initSdk has made the id.
    public static void getCyreLioId(IdCallback callback) {
        if (DataTowerInit.isInitialised()) {
            String id = DataTowerInit.dataTowerId;
            new Handler(Looper.getMainLooper()).post(() -> callback.onDataTowerIdResult(id));
        } else {
            pendingIdCallbacks.add(callback);
        }
    }

    static void onInitialised() {
        List<IdCallback> waiting = new ArrayList<>(pendingIdCallbacks);
        pendingIdCallbacks.clear();
        waiting.forEach(DataTowerSdk::getCyreLioId);
    }

    public static void setDynamicCommonProperties(CommonPropertiesProvider provider) {
        commonProperties = provider;
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> it = from.keys(); it.hasNext(); ) {
                String key = it.next();
                into.put(key, from.opt(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Test hook: clear everything recorded and the common properties provider.
    public static void resetStandIn() {
        events.clear();
        userProperties.clear();
        pendingIdCallbacks.clear();
        commonProperties = null;
    }
}
