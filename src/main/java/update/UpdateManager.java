/*
 * Both public entry points go through startUpdate. It replaces the stored AppUpdateManager, asks
 * Play for update info, and starts a flow only when an update is available and the requested type
 * is allowed. For a flexible update the object registers itself as the install-state listener
 * before the flow starts, so onStateUpdate can finish the install once the download ends. The
 * activity has to forward its results to onActivityResult for a declined or failed flow to be
 * logged.
 */
package update;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.talrivel.util.debug.JAMDebug;

/**
 * Play in-app update. The check starts an immediate update when one is available; a flexible
 * update is installed once it has downloaded. Flow results come back with REQUEST_CODE.
 */
public class UpdateManager implements InstallStateUpdatedListener {
    public static final int REQUEST_CODE = 99007;
    /**
     * Holds the manager of the most recent start. It is null until the first start, which cancel
     * checks.
     */
    private AppUpdateManager appUpdateManager;

    public void checkForUpdate(Activity activity) {
        startUpdate(activity, AppUpdateType.IMMEDIATE);
    }

    public void startFlexibleUpdate(Activity activity) {
        startUpdate(activity, AppUpdateType.FLEXIBLE);
    }

    private void startUpdate(Activity activity, int type) {
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            JAMDebug.LogD("jam_google_play_core", "updateAvailability=" + info.updateAvailability());
            // When no update is available, or the type isn't allowed, the check ends after the
            // debug log with nothing else done.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(type)) {
                if (type == AppUpdateType.FLEXIBLE) {
                    // Registered before the flow starts, so the listener is already in place when
                    // download states begin to arrive.
                    appUpdateManager.registerListener(this);
                }
                try {
                    // Play reports the flow's outcome to the activity's onActivityResult under
                    // REQUEST_CODE.
                    appUpdateManager.startUpdateFlowForResult(info, type, activity, REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    JAMDebug.LogE("jam_google_play_core", e);
                }
            }
        });
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Pending, downloading and installing states are ignored. On DOWNLOADED the listener is
        // removed first, then completeUpdate restarts the app to install the update.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.unregisterListener(this);
            appUpdateManager.completeUpdate();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for this request code are looked at, and only non-OK ones, such as
        // RESULT_CANCELED when the user declines, are logged.
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            JAMDebug.LogW("jam_google_play_core", "update flow ended with " + resultCode);
        }
    }

    // Drops a flexible update that has not been installed yet
    public void cancel() {
        // Before any start there is no manager and nothing to unregister.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(this);
        }
    }
}
