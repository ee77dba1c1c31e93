/*
 * Manages Firebase Remote Config for the Firebase adapter and turns fetched values into actions
 * across the program. initRemoteConfig applies the fetch settings and XML defaults;
 * listenForUpdates then starts a fetch, once an activity exists, and registers a live update
 * listener, and loadDelayed calls it again later. Completed fetches pass through onConfigFetched,
 * which retries failures, while live updates are activated first; both end in applyUpdatedKeys.
 * That method routes known keys to the managers or the event bus and hands the rest to the static
 * listener set by the subclass's setup.
 */
package jam.firebase;

import com.alibaba.fastjson2.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.talrivel.model.JAMFBCData;
import com.talrivel.model.JAMList;
import com.talrivel.util.debug.JAMDebug;

import app.config.ParamKeys;

import base.Storage;

import callback.RemoteConfigCallback;

import core.MainThreadExecutor;

import track.JAMEventTrackName;

import util.DeviceUtils;
import util.StringUtils;

import java.util.Map;
import java.util.Set;

public abstract class FirebaseConfigAdapter extends Storage{
    /**
     * The field is static, so every instance shares one callback. While it is null,
     * applyUpdatedKeys does nothing at all, and ready is never set.
     */
    protected static RemoteConfigCallback listener;
    //Firebase 远程配置
    private FirebaseRemoteConfig remoteConfig = null;
    private int fetchRetryCount = 0;

    /**
     * Forces a fresh installation token (the true argument) and only logs the result.
     */
    public void requestInstallationToken() {
        FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener((task) -> logAuthToken(task));
    }

    private static void logAuthToken(Task<InstallationTokenResult> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            JAMDebug.LogD("jam_firebase", "FirebaseRemoteConfig Installation auth token: ", task.getResult().getToken());
        } else {
            JAMDebug.LogD("jam_firebase", "FirebaseRemoteConfig Unable to get Installation auth token");
        }
    }

    //fetchAndActivate 的结果处理
    private void onConfigFetched(Task<Boolean> task){
        // On success the activation result is only logged, and all keys are then applied as an
        // initial load.
        if (task.isSuccessful()) {
            JAMDebug.LogD("jam_firebase", "FirebaseRemoteConfig Config params updated: ", JAMDebug.LogStr(task.getResult().booleanValue()));
            applyUpdatedKeys(null);
        } else {
            //如果是加载失败,会重连三次
            ++fetchRetryCount;
            // Failures 1 to 3 fetch again. The fourth applies whatever config is already active,
            // so the listener still receives a result.
            if(fetchRetryCount <= 3){
                // Each retry is a new fetchAndActivate bound to the activity and starts at once,
                // with no delay.
                fetch();
                JAMDebug.LogD("jam_firebase", "FirebaseRemoteConfig Config params updated: Fetch failed reconnect times ", JAMDebug.LogStr(fetchRetryCount));
            }else{
                JAMDebug.LogD("jam_firebase", "FirebaseRemoteConfig Config params updated: Fetch failed");
                applyUpdatedKeys(null);
            }
        }
    }

    //获取到配置信息后进行一些处理
    private void applyUpdatedKeys(final Set<String> updatedKeys) {
        // A null updatedKeys marks the initial load: every key is walked, and the ad object,
        // revenue config and update type work runs. A non-null set comes from a live update; only
        // those keys are walked, and that work is skipped.
        boolean isUpdate = updatedKeys != null;
        if(listener != null) {
            JAMList chList = null;
            // When the data flag resource is false, no key is walked and the listener receives
            // null instead of a list.
            if(DeviceUtils.getBool(FirebaseResourceIds.remoteConfigDataFlag)){
                chList = new JAMList();
                // all remote config values
                Map<String, FirebaseRemoteConfigValue> allValues = remoteConfig.getAll();

                Set<String> keys = allValues.keySet();
                // only the updated keys when given
                if (updatedKeys != null) {
                    keys = updatedKeys;
                }
                //遍历所有key
                for (String key : keys) {
                    // A key can be in updatedKeys yet absent from getAll. It then gets an empty
                    // value and static source, and its data object carries only the key.
                    FirebaseRemoteConfigValue value = allValues.get(key);
                    String valueStr = "";
                    int source = FirebaseRemoteConfig.VALUE_SOURCE_STATIC;
                    if (value != null) {
                        valueStr = value.asString();
                        source = value.getSource();
                        JAMDebug.LogToast("jam_firebase", "FirebaseRemoteConfig key:", key, "=", valueStr, ",source=", JAMDebug.LogSource(source));
                    } else {
                        JAMDebug.LogToast("jam_firebase", "FirebaseRemoteConfig key:", key);
                    }

                    //根据key执行相应的操作
                    if (key.endsWith(ParamKeys.adObjectKeySuffix)) {
                        if(isUpdate == false) {
                            MainThreadExecutor.getAdManager().AddAdObject(valueStr);
                        }
                        continue;
                    } else if (key.endsWith(ParamKeys.revenueConfigKeySuffix)) {
                        if(isUpdate == false) {
                            MainThreadExecutor.getRevenueManager().applyConfig(valueStr);
                        }
                        continue;
                    } else if (key.equals(ParamKeys.excludedKey)) {
                        continue;
                    } else if (key.equals(ParamKeys.starFavorSplashKey)) {
                        MainThreadExecutor.getEventBus().dispatch(JAMEventTrackName.StarFavorSplash, "8fcfe1b363c04b995caca3f53727d73e", valueStr);
                        continue;
                    } else if (key.equals(ParamKeys.appLuckKey)) {
                        MainThreadExecutor.getEventBus().dispatch(JAMEventTrackName.AppLuck, "8fcfe1b363c04b995caca3f53727d73e", valueStr);
                        continue;
                    } else if (key.equals(ParamKeys.configValue116)) {
                        MainThreadExecutor.getEventBus().dispatchKeyValue(JAMEventTrackName.JAMAdmobMgr, "eb45d1507edca5d422e802b2e19cbe2c", ParamKeys.configValue116, valueStr);
                        continue;
                    } else if (key.equals(ParamKeys.maxConfigKey)) {
                        MainThreadExecutor.getEventBus().dispatchKeyValue(JAMEventTrackName.MaxMgr, "eb45d1507edca5d422e802b2e19cbe2c", ParamKeys.maxConfigKey, valueStr);
                        continue;
                    } else if (key.equals(ParamKeys.excludedExtraKey)) {
                        continue;
                    } else if (key.equals(ParamKeys.configValue119)) {
                        MainThreadExecutor.getAdManager().paraAdMediatedPlatformData(valueStr);
                        continue;
                    } else if (key.equals(ParamKeys.morePayConfigKey)) {
                        MainThreadExecutor.getEventBus().dispatchKeyValue(JAMEventTrackName.MorePayMgr, "eb45d1507edca5d422e802b2e19cbe2c", ParamKeys.morePayConfigKey, valueStr);
                        continue;
                    }

                    // Every other key becomes a JAMFBCData entry holding its source, its data type
                    // derived from the key, and its string value.
                    JAMFBCData fbcData = new JAMFBCData();
                    fbcData.mKey = key;
                    if (value != null) {
                        fbcData.mSource = source;
                        fbcData.mDataType = StringUtils.getDataType(key);
                        fbcData.mValue = valueStr;
                    }
                    chList.addData(fbcData);
                }
            }
            //返回结果
            ready = true;
            listener.onConfigLoaded(chList);
            // Only the initial load continues the pending update flow. A stored update type of 3
            // clears the pending state; any other value dispatches the action to the
            // GooglePlayCore handler.
            if(isUpdate == false) {
                if(Storage.readLong(ParamKeys.UPDATE_TYPE_KEY) == 3) {
                    MainThreadExecutor.getPlayCoreManager().clearPending();
                }else{
                    MainThreadExecutor.getEventBus().dispatchAction(JAMEventTrackName.GooglePlayCore, "09bdd0f97d9c1e7f8c0fa055497a7a6b");
                }
            }
        }
    }

    protected void listenForUpdates() {
        // Needs both the config object and an activity, because fetch binds its listener to the
        // activity; otherwise nothing starts, and loadDelayed can try again.
        if (remoteConfig == null || getActivity() == null)  return;
        fetch();

        // 实时更新监听: 激活后处理更新的key
        remoteConfig.addOnConfigUpdateListener(
                new ConfigUpdateListener() {
                    @Override
                    public void onUpdate(ConfigUpdate configUpdate) {
                        JAMDebug.LogD("jam_firebase", "Updated keys: ", JAMDebug.LogStr(configUpdate.getUpdatedKeys()));
                        // While the game has switched live updates off, they are not activated.
                        if (!updatesEnabled) return;
                        // Updated values arrive fetched but not yet active, so activate runs
                        // first; the changed keys are applied once it completes, whether or not it
                        // succeeded.
                        remoteConfig.activate().addOnCompleteListener(
                                new OnCompleteListener<Boolean>() {
                                    @Override
                                    public void onComplete(Task<Boolean> task) {
                                        applyUpdatedKeys(configUpdate.getUpdatedKeys());
                                    }
                                });
                    }

                    @Override
                    public void onError(FirebaseRemoteConfigException error) {
                        JAMDebug.LogD("jam_firebase", "Updated onError: ", error.toString());
                    }
                }
        );
    }

    private void fetch() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(getActivity(), (task)->onConfigFetched(task));
    }

    // The fetch is bound to the activity, so it starts with the delayed loads (message 6100)
    @Override
    public void loadDelayed() {
        listenForUpdates();
    }

    // The game's own values, a JSON object, answer for the keys the server does not send
    public void onPushData(String data) {
        // Ignored until initRemoteConfig has run; data must parse as a JSON object.
        if (remoteConfig != null) {
            remoteConfig.setDefaultsAsync(JSON.parseObject(data));
        }
    }

    /**
     * Minimum seconds between fetches; setup overwrites this value before initRemoteConfig reads
     * it.
     */
    protected int fetchInterval = 60;
    protected void initRemoteConfig(int defaultsXmlId){
        try {
            boolean logInstallationToken = DeviceUtils.getBool(FirebaseResourceIds.installationTokenFlag);
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // Debug builds limit a fetch to 10 seconds.
            if (JAMDebug.IsDebug()) {
                settingsBuilder.setFetchTimeoutInSeconds(10);
            }
            FirebaseRemoteConfigSettings configSettings = settingsBuilder.setMinimumFetchIntervalInSeconds(this.fetchInterval).build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(defaultsXmlId);
            listenForUpdates();
            if(logInstallationToken){
                requestInstallationToken();
            }
        }catch (Exception e){
            // Failures are logged and swallowed, so setup still goes on to mark the adapter
            // initialized.
            JAMDebug.LogE("jam_firebase", e);
        }
    }

    @Override
    public double getDouble(String key){
        // Returns 0 before remoteConfig exists; after that the value comes from Firebase,
        // including its own default for unknown keys.
        double config = 0.0f;
        if (remoteConfig != null) {
            config = remoteConfig.getDouble(key);
        }
        return config;
    }

    @Override
    public long getLong(String key) {
        return getLongOrDefault(key, 0);
    }

    @Override
    public long getLongOrDefault(String key, long defaultValue) {
        // defaultValue is used only before remoteConfig exists, and only for keys other than the
        // two named below. Before init, "InterstitialCd" gives 300, "BackToMainAd" gives 1 and
        // getLong gives 0 for any other key.
        long value = defaultValue;
        if (remoteConfig != null) {
            value = remoteConfig.getLong(key);
        } else {
            if (key.equals("InterstitialCd")) {
                value = 300;
            } else if (key.equals("BackToMainAd")) {
                value = 1;
            }
        }
        return value;
    }

    @Override
    public String getString(String key) {
        if (remoteConfig != null) {
            return remoteConfig.getString(key);
        }
        // Before remoteConfig exists, every key reads as an empty string.
        return "";
    }

}
