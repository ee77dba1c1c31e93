// Stand-in for Firebase Remote Config, which is not served: serves defaults and the "server" values a static call sets.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    private static final Set<String> TRUE_VALUES = Set.of("1", "true", "t", "yes", "y", "on");
    private static final Map<String, String> serverValues = new LinkedHashMap<>();
    private static int fetchFailures;
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final List<ConfigUpdateListener> listeners = new ArrayList<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> defaults = new LinkedHashMap<>();
    private Map<String, String> active = new LinkedHashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getStandInSettings() {
        return settings;
    }

    // Reads <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap> from res/xml.
    public Task<Void> setDefaultsAsync(int xmlResId) {
        Map<String, String> map = new LinkedHashMap<>();
        try (XmlResourceParser xml = context.getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (e == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText();
                } else if (e == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = xml.getText();
                } else if (e == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(xml.getName()) && key != null) {
                        map.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults = map;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        Map<String, String> map = new LinkedHashMap<>();
        values.forEach((k, v) -> map.put(k, String.valueOf(v)));
        defaults = map;
        return Tasks.forResult(null);
    }

    // Fetches the server values and activates them on the main looper; true when that changed the active values.
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> done = new TaskCompletionSource<>();
        // Ignores the minimum fetch interval in settings, so every call fetches, where the SDK
        // answers from its cache inside that interval.
        post(() -> {
            if (fetchFailures > 0) {
                fetchFailures--;
                done.setException(new FirebaseRemoteConfigException("stand-in fetch failed"));
                return;
            }
            fetched = new LinkedHashMap<>(serverValues);
            done.setResult(activateFetched());
        });
        return done.getTask();
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(activateFetched());
    }

    private boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        fetched = null;
        return changed;
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        // Returns nothing, unlike the SDK, whose method returns a registration that removes the
        // listener again.
        listeners.add(listener);
    }

    private FirebaseRemoteConfigValue value(String key) {
        String v = active.get(key);
        if (v != null) {
            return new FirebaseRemoteConfigValue(v, VALUE_SOURCE_REMOTE);
        }
        v = defaults.get(key);
        if (v != null) {
            return new FirebaseRemoteConfigValue(v, VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return value(key).asString();
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).trim().toLowerCase());
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new TreeMap<>();
        for (String key : getKeysByPrefix("")) {
            all.put(key, value(key));
        }
        return all;
    }

    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>(defaults.keySet());
        keys.addAll(active.keySet());
        keys.removeIf(k -> !k.startsWith(prefix));
        return keys;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // Test/host hook: replace the values the "server" holds; the next fetch activates them.
    public static void setStandInValues(Map<String, String> values) {
        serverValues.clear();
        serverValues.putAll(values);
    }

    // Test/host hook: change server values (null removes a key) and, as a live update, tell the
    // listeners on the main looper which keys now differ from the active ones; they still need activate().
    public static void pushStandInUpdate(Map<String, String> values) {
        values.forEach((k, v) -> {
            if (v == null) {
                serverValues.remove(k);
            } else {
                serverValues.put(k, v);
            }
        });
        FirebaseRemoteConfig rc = instance;
        if (rc == null || rc.listeners.isEmpty()) {
            return;
        }
        rc.fetched = new LinkedHashMap<>(serverValues);
        Set<String> changed = new TreeSet<>(rc.fetched.keySet());
        changed.addAll(rc.active.keySet());
        changed.removeIf(k -> Objects.equals(rc.fetched.get(k), rc.active.get(k)));
        if (changed.isEmpty()) {
            return;
        }
        List<ConfigUpdateListener> targets = new ArrayList<>(rc.listeners);
        post(() -> targets.forEach(l -> l.onUpdate(new ConfigUpdate(changed))));
    }

    // Test hook: the next n fetches fail.
    public static void failStandInFetches(int n) {
        fetchFailures = n;
    }

    // Test hook: forget the instance, the server values and pending failures.
    public static void resetStandIn() {
        serverValues.clear();
        fetchFailures = 0;
        instance = null;
    }
}
