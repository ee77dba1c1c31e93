/*
 * A singleton reached through get, with init static and the other steps as instance methods. init
 * must come first: DeviceUtils and LocalStore hold no Context until then, and startUp reads the
 * CyreLio id. startUp chooses at most one ad network by which section the loaded config contains.
 * It then always starts billing and Play Core and registers the consent adapter.
 */
package sdk;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson2.JSONObject;
import com.brarevan.game.R;
import com.talrivel.applovin.core.JAMApplovinMaxMgr;
import com.talrivel.google.JAMGooglePlayCoreMgr;
import com.talrivel.service.JAMPushMessageToUnity;

import app.billing.GooglePayManager;
import app.cyrelio.CyreLioPlugin;
import app.singular.SingularAdapter;
import app.admob.AdmobAdapter;
import cmp.GoogleCmp;
import core.MainThreadExecutor;
import jam.firebase.FirebaseAnalyticsAdapter;
import util.DeviceUtils;
import util.LocalStore;

/**
 * The start of the modules. init loads the config before anything reads ParamKeys or JAMDebug;
 * start and initialize start the modules that need only the Application; startUp (message 1000)
 * starts those that need the activity.
 */
public class SdkInitializer {
    public static final String CONFIG_ASSET = "jam_config";
    /**
     * Created eagerly when the class loads, so get never returns null.
     */
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    public static SdkInitializer get() {
        return INSTANCE;
    }

    public static void init(Application application) {
        // Both utility classes store the application Context here. Their getters dereference it,
        // so any call before this fails.
        DeviceUtils.init(application);
        LocalStore.init(application);
        MainThreadExecutor.getConfig().onCreate(application, CONFIG_ASSET);
    }

    public void start() {
        // Firebase with its defaults; the loaded values go to the game
        FirebaseAnalyticsAdapter.setupInstance(R.xml.remote_config_defaults, JAMPushMessageToUnity.REMOTE_CONFIG_CALLBACK);
    }

    public void initialize() {
        CyreLioPlugin.Init();
    }

    public void startUp(Activity activity) {
        // Singular reads the launch intent for its links and tags the CyreLio id, so it starts here
        SingularAdapter.trackStart(DeviceUtils.getCyreLioId(), JAMPushMessageToUnity.DEEP_LINK_CALLBACK, null);
        // The ad network whose section the config holds
        JSONObject config = MainThreadExecutor.getConfig().getConfig();
        // The first key found wins. If the config holds both sections, only MAX starts, and a null
        // config starts neither network. A missing load_on_demand reads as false through
        // getBooleanValue, so AdMob then preloads.
        if (config != null && config.containsKey("6f96ab9b975d7acd1e7181251b43cc73")) {
            JAMApplovinMaxMgr.Init(JAMPushMessageToUnity.AD_LISTENER);
        } else if (config != null && config.containsKey("77fa765ddce42a524a6c3dd0bee402ad")) {
            // AdMob; its section's "load_on_demand" true loads each ad when asked, false preloads them
            AdmobAdapter.setAdListener(JAMPushMessageToUnity.AD_LISTENER,
                    config.getJSONObject("77fa765ddce42a524a6c3dd0bee402ad").getBooleanValue("load_on_demand"));
        }
        // Billing and Play Core start whichever ad branch was taken, or if none was.
        GooglePayManager.init(JAMPushMessageToUnity.PAY_CALLBACK);
        JAMGooglePlayCoreMgr.Init();
        // The consent adapter is the only module here given the activity itself, and it is
        // registered under the name jam_google_cmp.
        MainThreadExecutor.getAdapterManager().addAdapters("jam_google_cmp", new GoogleCmp(activity));
    }
}
