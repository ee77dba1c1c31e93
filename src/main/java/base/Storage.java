/*
 * An abstract base for the remote config adapter. Subclasses supply the typed reads and set
 * initialized and ready, while readLong offers static access through the adapter registered with
 * MainThreadExecutor.
 */
package base;

import com.talrivel.adapter.AdapterBase;

import core.MainThreadExecutor;

/**
 * The base of the remote config adapter: typed reads of its values, whether the values have been
 * handed over yet, and the switch for live updates.
 */
public abstract class Storage extends AdapterBase {
    protected boolean initialized;
    // Set once the loaded values have gone to the callback
    protected boolean ready;
    /**
     * Starts true, so live updates apply until updateSwitch(false) is called.
     */
    protected boolean updatesEnabled = true;

    public abstract double getDouble(String key);

    public abstract long getLong(String key);

    public abstract long getLongOrDefault(String key, long defaultValue);

    public abstract String getString(String key);

    // A long of the registered remote config, 0 before it is registered
    public static long readLong(String key) {
        Storage storage = MainThreadExecutor.getRemoteConfig();
        // With no adapter registered the result is 0, the same as a stored value of 0, so callers
        // cannot tell the two apart.
        return storage == null ? 0 : storage.getLong(key);
    }

    public boolean isReady() {
        return ready;
    }

    // Turns the applying of live updates on or off
    public void updateSwitch(boolean on) {
        updatesEnabled = on;
    }
}
