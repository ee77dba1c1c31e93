// Stand-in for Play in-app update (com.google.android.play:app-update), which cannot reach a store here: only the members this project calls.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.ArrayList;
import java.util.List;

// No update is available until setUpdateAvailable(true). An immediate flow installs the update at
// once; a flexible one downloads it and installs it on completeUpdate().
public class AppUpdateManager {
    private static boolean updateAvailable;
    private static final List<Integer> startedFlows = new ArrayList<>();
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    // Test hook: the store has a newer version
    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }

    // Test hook: the types (AppUpdateType) of the update flows started in this process
    public static List<Integer> startedFlows() {
        return startedFlows;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailable));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(type)) {
            return false;
        }
        startedFlows.add(type);
        Log.d("AppUpdateManager", "update flow started, type " + type);
        if (type == AppUpdateType.IMMEDIATE) {
            // Only clears the flag; no update screen is shown, unlike the library.
            updateAvailable = false;
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                    // Goes straight to DOWNLOADED, skipping the PENDING and DOWNLOADING states the
                    // library reports first.
                    listener.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
                }
            });
        }
        return true;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<Void> completeUpdate() {
        // Only clears the flag, where the library installs the downloaded update and restarts the
        // app.
        updateAvailable = false;
        return Tasks.forResult(null);
    }
}
