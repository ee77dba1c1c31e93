/*
 * A one-method interface, so a lambda can serve as the listener for loaded values.
 */
package callback;

import com.talrivel.model.JAMFBCData;
import com.talrivel.model.JAMList;

/**
 * Takes the remote config values that were read, or null when none were read.
 */
public interface RemoteConfigCallback {
    void onConfigLoaded(JAMList<JAMFBCData> list);
}
