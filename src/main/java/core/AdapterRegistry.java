/*
 * Keys modules by string in a LinkedHashMap, so iteration follows first registration, and
 * re-adding a name replaces the module in its original slot. The typed getters return null both
 * when the name is absent and when the module has another type, except getPayManager, which casts
 * and so throws if "jam_google_pay" holds something else. attachActivity must come before startUp,
 * since startUp hands over the stored activity, which is null until then.
 */
package core;

import android.app.Activity;

import com.talrivel.ad.base.JAMAdBase;
import com.talrivel.ad.base.JAMAdSimpleBase;
import com.talrivel.adapter.AdapterBase;

import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.BasePayManager;
import attribution.AttributionTracker;
import sdk.SdkInitializer;

/**
 * The modules by name. Lifecycle events go to every registered adapter in registration order.
 */
public class AdapterRegistry {
    private final Map<String, AdapterBase> adapters = new LinkedHashMap<>();
    private boolean initialized;
    private Activity activity;

    public void addAdapters(String name, AdapterBase adapter) {
        adapters.put(name, adapter);
    }

    public AdapterBase getAdapter(String name) {
        return adapters.get(name);
    }

    // Raw, as the delegate iterates it with raw entries
    public Map getAdapters() {
        // Returns the live map, not a copy, so callers see later registrations and can change it.
        return adapters;
    }

    public JAMAdBase getAdBase(String name) {
        AdapterBase adapter = adapters.get(name);
        return adapter instanceof JAMAdBase ? (JAMAdBase) adapter : null;
    }

    public JAMAdBase getModule(String name) {
        return getAdBase(name);
    }

    public Object findModule(String name) {
        return adapters.get(name);
    }

    public Object getManager(String name) {
        return adapters.get(name);
    }

    public JAMAdSimpleBase getAd(String name) {
        AdapterBase adapter = adapters.get(name);
        return adapter instanceof JAMAdSimpleBase ? (JAMAdSimpleBase) adapter : null;
    }

    public AttributionTracker getAttributionTracker(String name) {
        AdapterBase adapter = adapters.get(name);
        return adapter instanceof AttributionTracker ? (AttributionTracker) adapter : null;
    }

    public BasePayManager getPayManager() {
        return (BasePayManager) adapters.get("jam_google_pay");
    }

    // Billing posts 6602/6603 for its own manager
    public AdapterBase getMessageAdapter() {
        return adapters.get("jam_google_pay");
    }

    // The activity that the modules started by startUp get
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // Message 1000: the modules that need the activity start
    public void startUp() {
        // The flag is set before startup runs, so isInitialized is already true even if
        // SdkInitializer throws.
        initialized = true;
        SdkInitializer.get().startUp(activity);
    }

    // Message 6100: the modules load what they deferred
    public void loadDelayed() {
        // It iterates an array snapshot, so a module registered during loadDelayed causes no
        // ConcurrentModificationException and is not called this round.
        for (AdapterBase adapter : adapters.values().toArray(new AdapterBase[0])) {
            adapter.loadDelayed();
        }
    }
}
