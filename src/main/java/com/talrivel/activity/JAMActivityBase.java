/*
 * Forwards each lifecycle callback, new intent and activity result of the activity to the delegate
 * reached through MainThreadExecutor, and wires three result launchers into that executor's
 * helpers. onCreate must run before anything else uses the executor: it initializes it, hands the
 * delegate this activity plus callbacks for messages and for returning to the foreground, then
 * registers the content picker, multi-permission and start-for-result launchers. Results flow back
 * through the static dispatchers or onActivityResultReceived into the same helpers. Returning to
 * the foreground is announced by calling a method found by reflection, which is cached after the
 * first successful lookup.
 */
package com.talrivel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;

import com.talrivel.util.debug.JAMDebug;

import callback.MessageCallback;
import callback.ObjectCallback;
import core.MainThreadExecutor;
import util.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 这个是通用Activity BASE，可以继承
 *
 */
public class JAMActivityBase extends ComponentActivity {


    /**
     * The GetContent contract yields a null URI when the user picks nothing, and that null is
     * passed on as is; if no picker callback is set, the result is dropped.
     */
    private static void dispatchUri(Uri uri) {
        if(MainThreadExecutor.uriPicker().getCallback() != null){
            MainThreadExecutor.uriPicker().getCallback().onResult(uri);
        }
    }

    /**
     * The map comes from RequestMultiplePermissions and maps each requested permission name to
     * whether it was granted.
     */
    private static void dispatchPermissionResults(Map result) {
        MainThreadExecutor.permissionRequester().onResult(result);
    }

    /**
     * The delegate's foreground callback lands here; subclasses that override it should call super
     * to keep the reflective notice in enterForeground.
     */
    protected void onEnterForeground() {

        enterForeground();

    }

    /**
     * Registered in a field initializer so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires; onCreate then hands it to the URI picker.
     */
    private final ActivityResultLauncher
            uriLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            JAMActivityBase::dispatchUri);

    /**
     * Only RESULT_OK results reach the delegate, always with request code 0 because this launcher
     * carries no request code; cancelled or failed results are ignored.
     */
    protected void onActivityResultReceived(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            MainThreadExecutor.activityDelegate().onActivityResult(0, result.getResultCode(), intent);
        }
    }

    /**
     * Set in onCreate; its launch method is what the delegate calls whenever it starts an activity
     * for a result.
     */
    private ActivityResultLauncher activityResultLauncher;


    public void onPushMessage(String title, String message) {

    }

    /**
     * Stays null until a lookup succeeds, so a failed lookup is retried on each call.
     */
    Method enterForegroundMethod = null;

    String targetClassName = "com.talrivel.service.JAMPushMessageToUnity";
    String targetMethodName = "EnterForeground";

    private final Map dataMap = new HashMap<>();

    // 通过反射通知回到前台
    protected void enterForeground() {
        try {
            // The target must take one String; it is invoked on this activity with an empty
            // string, and access or invocation errors are only logged.
            if (enterForegroundMethod == null) {
                enterForegroundMethod = ReflectUtils.findMethod(targetClassName, targetMethodName, String.class);
            }
            if (enterForegroundMethod != null) {
                enterForegroundMethod.invoke(JAMActivityBase.this, "");
            }
        } catch (IllegalAccessException e) {
            JAMDebug.LogE("enterForeground IllegalAccessException error =" + e.getMessage());

        } catch (InvocationTargetException e) {
            JAMDebug.LogE("enterForeground InvocationTargetException error =" + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the delegate and helpers used below are reached through the
        // executor.
        MainThreadExecutor.initialize();
        // The message callback routes to handleMessage, and the object callback ignores its
        // argument and triggers onEnterForeground.
        MainThreadExecutor.activityDelegate().initActivity(this, new MessageCallback() {
            @Override
            public void onMessage(Message mess) {
                JAMActivityBase.this.handleMessage(mess);
            }
        }, new ObjectCallback() {
            @Override
            public void onResult(Object message) {
                JAMActivityBase.this.onEnterForeground();
            }
        });
        MainThreadExecutor.uriPicker().setLauncher(uriLauncher);

        // Still registered during onCreate, before STARTED, as the API requires.
        final ActivityResultLauncher permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    JAMActivityBase.dispatchPermissionResults(result);
                }
        );
        MainThreadExecutor.permissionRequester().setLauncher(permissionLauncher);

        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> { JAMActivityBase.this.onActivityResultReceived(result);
                }
        );
        // The delegate gets only a method reference, so any launch it requests goes through this
        // activity's launcher and returns via onActivityResultReceived.
        MainThreadExecutor.activityDelegate().setResultListener(activityResultLauncher::launch);





    }

    public JAMActivityBase() {
        super();

    }

    @Override
    protected void onDestroy() {
        JAMDebug.LogD("app onDestroy");

        // Delegate teardown runs before the framework's own onDestroy.
        MainThreadExecutor.activityDelegate().onDestroy();


        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MainThreadExecutor.activityDelegate().onNewIntent(intent);

    }


    @Override
    protected void onPause() {

        super.onPause();
        // Each lifecycle hook runs the framework method first and then notifies the delegate.
        MainThreadExecutor.activityDelegate().onPause();


    }

    @Override
    protected void onResume() {

        super.onResume();
        MainThreadExecutor.activityDelegate().onResume();


    }

    @Override
    protected void onStart() {
        super.onStart();
        MainThreadExecutor.activityDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainThreadExecutor.activityDelegate().onStop();
    }


// -------------------------------------------------------------------

    // 渲染View
    @Keep
    public void renderView() {


        // @Keep stops code shrinking from removing or renaming this method, so it can still be
        // found by name.
        MainThreadExecutor.activityDelegate().renderView();

    }


    public void showAdInspector(View view) {
        // Does nothing unless both the ad helper and its ad base exist; after the inspector is
        // shown, the delegate's inspector state is set to false.
        if (MainThreadExecutor.getAdHelper() != null && MainThreadExecutor.getAdHelper().getAdBase() != null) {
            MainThreadExecutor.getAdHelper().getAdBase().showAdInspector();
            MainThreadExecutor.activityDelegate().setInspectorState(false);
        }
    }

    public void handleMessage(Message message) {
        // By default this only logs; subclasses override it to act on messages the delegate
        // forwards.
        JAMDebug.LogD("myHandleMessage");
    }

}
