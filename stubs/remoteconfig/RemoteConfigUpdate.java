// Stand-in for Firebase Remote Config's config update (imported under this name): the keys a live update changed.
package remoteconfig;

import java.util.Collections;
import java.util.Set;

public final class RemoteConfigUpdate {
    private final Set<String> updatedKeys;

    public RemoteConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = Collections.unmodifiableSet(updatedKeys);
    }

    public Set<String> getUpdatedKeys() {
        return updatedKeys;
    }
}
