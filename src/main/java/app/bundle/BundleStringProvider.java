/*
 * Declares one lookup that returns a string for a key from a given Bundle.
 */
package app.bundle;

import android.os.Bundle;

public interface BundleStringProvider {
    public String getString(String key, Bundle bundle);
}
