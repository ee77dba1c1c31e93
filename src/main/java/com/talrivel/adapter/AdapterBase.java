/*
 * Gives every registry module no-op lifecycle, intent, result and message hooks, so a subclass
 * overrides only the ones it needs and the delegate can call all of them on every module. The
 * activity is never stored here: getActivity asks the activity delegate on each call, so it always
 * reflects what that delegate holds now.
 */
package com.talrivel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.talrivel.util.debug.JAMDebug;

import core.MainThreadExecutor;

/**
 * The base of every module kept in the adapter registry: the lifecycle and message hooks that the
 * activity delegate forwards, all empty until a module overrides them.
 */
public class AdapterBase {

    public Activity getActivity() {
        return MainThreadExecutor.getActivityDelegate().getActivity();
    }

    // Called when the activity is attached
    protected void initActivity() {
    }

    public void loadDelayed() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void myHandleMessage(Message msg) {
    }

    public void handlePushData(boolean fromLaunch) {
    }

    // Logs a module's version from its BuildConfig, when the build has one
    public void logVersionName(String tag, String buildConfigClass) {
        try {
            // The static VERSION_NAME field is read by reflection, so a missing BuildConfig class
            // or field lands in the catch instead of breaking the build or crashing.
            Object version = Class.forName(buildConfigClass).getField("VERSION_NAME").get(null);
            JAMDebug.LogD(tag, "version=", String.valueOf(version));
        } catch (ReflectiveOperationException e) {
            JAMDebug.LogD(tag, "no version in ", buildConfigClass);
        }
    }
}
