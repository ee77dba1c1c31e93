/*
 * Declares the two tracking calls every analytics plugin must implement, on top of what
 * AdapterBase already gives it.
 */
package plugin;

import com.talrivel.adapter.AdapterBase;

import org.json.JSONObject;

/**
 * The base of the analytics plugins kept in the adapter registry.
 */
public abstract class BasePlugin extends AdapterBase {
    public abstract void trackCustomEvent(String eventCategory, String eventName, double value, String timeStamp, Object properties);

    // A null params tracks the bare event
    public abstract void trackWithParams(String eventName, JSONObject params);
}
