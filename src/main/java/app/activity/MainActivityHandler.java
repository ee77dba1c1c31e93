/*
 * Wires an activity in through initActivity and then schedules delayed start-up work on the shared
 * handler, logs the parts of incoming deep-link intents, and passes background-duration reports to
 * onElapsed and the foreground callback. initActivity must run first: it stores the activity and
 * both callbacks, attaches the activity to the adapter manager, starts the lifecycle service and
 * registers a process lifecycle observer. isPending doubles as the inspector-open flag that
 * shouldSkipPauseTracking reports.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.talrivel.activity.JAMActivityLifecycleObserver;
import com.talrivel.util.debug.JAMDebug;

import callback.MessageCallback;
import callback.ObjectCallback;

import util.StringUtils;

import core.MainThreadExecutor;

public class MainActivityHandler extends BaseMessageHandler {

    /**
     * Runs on the shared handler 1500 ms after initActivity, through the method reference posted
     * there.
     */
    private static void findConfigErrors() {
        //检查配置错误
        MainThreadExecutor.getConfig().findConfigErrorLog();
    }

    @Override
    public void handleIntent(Intent intent, int startType) {
        super.handleIntent(intent, startType);
        try {
            JAMDebug.LogD("jam_common", " handleIntent: ");
            // Only intents that have a scheme are inspected, and the URI parts, including the
            // "param" query parameter, are just logged; any exception, such as from a null intent,
            // is logged and swallowed.
            if (intent.getScheme() != null) {
                intent.getAction();
                Uri data = intent.getData();
                if (data != null) {
                    JAMDebug.LogD("jam_common", "scheme: ", data.getScheme());
                    JAMDebug.LogD("jam_common", "host: ", data.getHost());
                    JAMDebug.LogD("jam_common", "path: ", data.getPath());
                    JAMDebug.LogD("jam_common", "queryString: ", data.getQuery());
                    JAMDebug.LogD("jam_common", "queryParameter: ", data.getQueryParameter("param"));
                    data.getQuery();
                }
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_common", e);
        }
    }

    // The game came back after this long in the background
    public void onBackgroundDuration(long duration) {
        // onElapsed runs even when no foreground callback was supplied.
        onElapsed(duration);
        if (foregroundCallback != null) {
            foregroundCallback.onResult(duration);
        }
    }

    public void renderView() {
        JAMDebug.LogD("jam_common", "renderView");
    }

    // While the ad inspector is open, leaving the app is not counted as going to the background
    public void setInspectorState(boolean open) {
        // Reuses isPending, which the base onResume resets to false, so the inspector flag also
        // clears on the next resume.
        isPending = open;
    }

    public boolean shouldSkipPauseTracking() {
        return isPending;
    }

    public void setSwitchState(boolean on) {
        setEnabled(on);
    }

    public void openLink(String url, String linkType) {
        JAMDebug.LogD("jam_common", "openLink ", linkType);
        // Goes through startIntent, so the view intent starts on the held activity rather than the
        // result listener; linkType is only logged.
        startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void initActivity(Activity activity, MessageCallback messageCallback, ObjectCallback foregroundCallback) {
        setActivity(activity);
        callback = messageCallback;
        this.foregroundCallback = foregroundCallback;
        // getActivity reads back the weak reference just set, so attachActivity receives the same
        // activity.
        MainThreadExecutor.getAdapterManager().attachActivity(this.getActivity());
        MainThreadExecutor.getLifecycleService().start();
        // log初始化
        if (!MainThreadExecutor.getAdapterManager().isInitialized()) {
            // Logging is set up only while the adapter manager reports that it is not yet
            // initialized.
            initLogging();
        }
        // The codes posted here, 1000, 6100 and 6401, are handled in
        // BaseMessageHandler.myHandleMessage.
        MainThreadExecutor.getHandler().sendEmptyMessageDelayed(1000, 1000);
        // 查询配置错误
        MainThreadExecutor.getHandler().postDelayed(MainActivityHandler::findConfigErrors, 1500);
        MainThreadExecutor.getHandler().sendEmptyMessageDelayed(6100, 3000);
        // A non-empty config string under this key sets needsReload; an empty or missing value
        // leaves the flag as it was.
        String key = MainThreadExecutor.getConfig().getOtherString("db315fa6867feb7431e1d2ad79f618e4");
        if (!StringUtils.isEmpty(key)) {
            needsReload = true;
        }
        // getExtras can return null, hence the check; launch intents carrying a
        // "google.message_id" extra also schedule message 6401 one second later.
        BaseBundle bundle = activity.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("google.message_id")) {
            MainThreadExecutor.getHandler().sendEmptyMessageDelayed(6401, 1000);
        }
        // app进入后台和前台
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new JAMActivityLifecycleObserver());
        // The launch intent is handled the same way onNewIntent handles later ones, with startType
        // 1.
        this.handleIntent(this.getActivity().getIntent(), 1);
    }
}
