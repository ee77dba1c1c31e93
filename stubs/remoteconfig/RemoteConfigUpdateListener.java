// Stand-in for Firebase Remote Config's config update listener (imported under this name).
package remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public interface RemoteConfigUpdateListener {
    void onUpdate(RemoteConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
