/*
 * Fans Android activity lifecycle callbacks out to every adapter held by MainThreadExecutor's
 * adapter manager, records the current PlaybackState, and routes activity results and new intents
 * to particular adapters by name. The activity is kept only through a WeakReference set by
 * setActivity, so getActivity returns null before that call or once the activity has been
 * collected. setApplication and setResultListener supply the other collaborators, while hooks such
 * as handleIntent and onElapsed are empty here for subclasses to fill in. onPause and onResume
 * notify the lifecycle service before walking the adapters, and onDestroy clears the adapter map
 * after notifying each entry.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talrivel.adapter.ActivityAdapter;
import com.talrivel.adapter.AdapterBase;
import com.talrivel.util.debug.JAMDebug;

import launcher.IntentLauncher;
import callback.MessageCallback;
import callback.ObjectCallback;
import app.billing.BasePayManager;
import core.MainThreadExecutor;
import app.config.PlaybackState;
import track.JAMEventTrackName;
import update.UpdateManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseActivityHandler extends ActivityAdapter {
    protected boolean isFirstLaunch = true;
    protected MessageCallback callback;
    /**
     * Weak so this handler does not keep a finished activity alive; it is read only through
     * getActivity.
     */
    private WeakReference activityRef;
    protected Application application;

    /**
     * Set and read by subclasses; the only change made here is onResume resetting it to false.
     */
    protected boolean isPending = false;
    protected boolean needsReload = false;
    /**
     * Starts as Resume and is overwritten by onPause, onResume and onStop; onStart and onDestroy
     * leave it as it was.
     */
    protected PlaybackState lifecycleState = PlaybackState.Resume;
    protected int state;

    protected boolean debugMode;
    protected ObjectCallback foregroundCallback;
    private boolean enabled = false;
    /**
     * Empty hook that subclasses override to react to an elapsed time.
     */
    public void onElapsed(long ts) {
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void handleIntent(Intent intent, int startType) {
    }

    /**
     * Debug output is switched on only when JAMDebug.IsLogcat reports true, and only then is the
     * version name of the named build-config class logged; otherwise debug is turned off
     * explicitly.
     */
    public void initLogging() {
        if (JAMDebug.IsLogcat()) {
            JAMDebug.SetDebug(true);
            logVersionName("jam_common", "com.talrivel.common.lib.BuildConfig");
        } else {
            JAMDebug.SetDebug(false);
        }
    }

    public Activity getActivity() {
        return this.activityRef != null ? (Activity) this.activityRef.get() : null;
    }

    public Application getApplication() {
        return this.application;
    }


    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public void startIntent(Intent intent) {
        this.startActivityOrCallback(intent, false);
    }

    /**
     * With isCallback true the intent goes to the result listener and is dropped silently if none
     * was set; otherwise it starts directly on the held activity, which therefore must have been
     * set through setActivity and still be alive.
     */
    public void startActivityOrCallback(Intent intent, boolean isCallback) {
        if (isCallback) {
            if (this.resultListener != null) {
                this.resultListener.launch(intent);
            }
        } else {
            this.getActivity().startActivity(intent);
        }
    }

    private IntentLauncher resultListener;

    public void setResultListener(IntentLauncher launcher) {
        this.resultListener = launcher;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Every result is logged; results with UpdateManager.REQUEST_CODE also go to the
     * "jam_google_play_core" adapter, while the "jam_google_play_games" adapter receives every
     * result whatever its code, and each missing adapter is skipped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JAMDebug.LogD("jam_common", "OnActivityResult requestCode:", JAMDebug.LogStr(requestCode), ";resultCode:", JAMDebug.LogStr(resultCode));
        if (requestCode == UpdateManager.REQUEST_CODE) {
            AdapterBase adapter = MainThreadExecutor.getAdapterManager().getAdapter("jam_google_play_core");
            if (adapter != null) {
                adapter.onActivityResult(requestCode, resultCode, data);
            }
        }
        AdapterBase adapter = MainThreadExecutor.getAdapterManager().getAdapter("jam_google_play_games");
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAppStateChanged(boolean isChanged) {
    }

    /**
     * The notifying loop has its own try, so an adapter that throws ends the loop but the map is
     * still cleared and the destroy event still tracked; the outer try covers failures in clearing
     * or tracking.
     */
    public void onDestroy() {
        try {
            JAMDebug.LogD("app onDestroy");
            try {
                Map adapters = MainThreadExecutor.getAdapterManager().getAdapters();
                Iterator iterator = adapters.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    JAMDebug.LogD("jam_common", "app onDestroy ", (String) entry.getKey());
                    ((AdapterBase) entry.getValue()).onDestroy();
                }
            } catch (Exception e) {
                JAMDebug.LogE("jam_common", new Exception("activity onDestroy " + e.getMessage()));
            }

            // After this, later lifecycle fan-outs in this class find an empty map.
            MainThreadExecutor.getAdapterManager().getAdapters().clear();
            MainThreadExecutor.getTracker().track(JAMEventTrackName.JAMFBCrashlytics, "b96778e7fd8aacc55a392d20e8c1faf4", "activity service onDestroy");
        } catch (Exception e) {
            JAMDebug.LogE("jam_common", e);
        }

    }

    /**
     * New intents go first to the "jam_fcm" adapter, then to the two payment adapters, and last to
     * handleIntent with startType 1; any adapter that is not registered is skipped.
     */
    public void onNewIntent(Intent intent) {
        AdapterBase adapter = MainThreadExecutor.getAdapterManager().getAdapter("jam_fcm");
        if (adapter != null) {
            adapter.onNewIntent(intent);
        }

        // Any adapter registered under these names must be a BasePayManager, or the cast throws.
        AdapterBase adapterPay = (BasePayManager) MainThreadExecutor.getAdapterManager().getAdapter("jam_ru_store_pay");
        if (adapterPay != null) {
            adapterPay.onNewIntent(intent);
        }

        adapterPay = (BasePayManager) MainThreadExecutor.getAdapterManager().getAdapter("jam_xsolla_pay");
        if (adapterPay != null) {
            adapterPay.onNewIntent(intent);
        }
        this.handleIntent(intent, 1);
    }

    public void onPause() {
        // The state is updated before the lifecycle service and adapters are notified, so anything
        // reading lifecycleState during those calls already sees Pause.
        lifecycleState = PlaybackState.Pause;
        MainThreadExecutor.getLifecycleService().pause();
        try {
            // An exception from any adapter's onPause ends the loop and is logged as a new
            // Exception that keeps only the original message.
            for (Map.Entry entry : (Set<Map.Entry>) MainThreadExecutor.getAdapterManager().getAdapters().entrySet()) {
                JAMDebug.LogD("jam_common", "app onPause ", (String) entry.getKey());
                ((AdapterBase) entry.getValue()).onPause();
            }
        } catch (Exception ex) {
            JAMDebug.LogE("jam_common", new Exception("Activity onPause " + ex.getMessage()));
        }
    }

    public void onResume() {
        lifecycleState = PlaybackState.Resume;
        MainThreadExecutor.getLifecycleService().resume();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) MainThreadExecutor.getAdapterManager().getAdapters().entrySet()) {
                JAMDebug.LogD("jam_common", "app onResume ", (String) entry.getKey());
                ((AdapterBase) entry.getValue()).onResume();
            }
        } catch (Exception ex) {
            JAMDebug.LogE("jam_common", new Exception("Activity onResume " + ex.getMessage()));
        }

        // The pending flag is cleared on every resume, so a value set before leaving the app lasts
        // only until the next resume.
        if (this.isPending) {
            this.isPending = false;
        }

    }

    /**
     * Unlike pause and resume, start and stop walk the adapters without a try block, so an adapter
     * exception propagates to the caller.
     */
    public void onStart() {
        for (Map.Entry entry : (Set<Map.Entry>) MainThreadExecutor.getAdapterManager().getAdapters().entrySet()) {
            JAMDebug.LogD("jam_common", "app onStart ", (String) entry.getKey());
            ((AdapterBase) entry.getValue()).onStart();
        }
    }

    public void onStop() {
        // Stop notifies only the adapters, not the lifecycle service.
        lifecycleState = PlaybackState.Stop;
        for (Map.Entry entry : (Set<Map.Entry>) MainThreadExecutor.getAdapterManager().getAdapters().entrySet()) {
            ((AdapterBase) entry.getValue()).onStop();
        }
    }
}
