// Stand-in for the DataTower.ai SDK's start-up call (imported under this name), which has no server here.
package analytics;

import android.content.Context;

import java.util.UUID;

public class DataTowerInit {
    public static String appId;
    public static String serverUrl;
    public static String channel;
    public static boolean debug;
    public static int logLevel;
    public static boolean manualEnableUpload;
    static String dataTowerId;

    // Records the start settings; the first start makes the device's DataTower id.
    public static void initSdk(Context context, String appId, String serverUrl, String channel,
                               boolean isDebug, int logLevel, boolean manualEnableUpload) {
        DataTowerInit.appId = appId;
        DataTowerInit.serverUrl = serverUrl;
        DataTowerInit.channel = channel;
        DataTowerInit.debug = isDebug;
        DataTowerInit.logLevel = logLevel;
        DataTowerInit.manualEnableUpload = manualEnableUpload;
        if (dataTowerId == null) {
            dataTowerId = "dt_" + UUID.randomUUID().toString().replace("-", "");
        }
        DataTowerSdk.onInitialised();
    }

    public static boolean isInitialised() {
        return dataTowerId != null;
    }

    // Test hook: forget the start settings and the id.
    public static void resetStandIn() {
        appId = null;
        serverUrl = null;
        channel = null;
        debug = false;
        logLevel = 0;
        manualEnableUpload = false;
        dataTowerId = null;
    }
}
