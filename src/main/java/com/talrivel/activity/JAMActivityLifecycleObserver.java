/*
 * Measures how long the app stayed in the background and reports that time to the delegate.
 * onPause records a timestamp and sets the paused flag, unless the delegate asks to skip tracking.
 * The next onResume reports resume time minus pause time in milliseconds only when that flag is
 * set, then clears the state.
 */
package com.talrivel.activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talrivel.util.debug.JAMDebug;

import core.MainThreadExecutor;

public class JAMActivityLifecycleObserver implements DefaultLifecycleObserver {
    // 进入后台时的时间戳
    long pauseTimestamp = 0;
    // 回到前台时的时间戳
    long resumeTimestamp = 0;
    // 是否在后台
    boolean pausedInBackground = false;

    @Override
    public void onResume(LifecycleOwner owner) {
        JAMDebug.LogD("jam_common", "JAMActivityLifecycleObserver onResume");

        if (pausedInBackground) {
            // 回到前台，计算在后台的时长
            resumeTimestamp = System.currentTimeMillis();
            // For example, a pause at 10000 ms and a resume at 25000 ms reports 15000.
            long durationInBackground = resumeTimestamp - pauseTimestamp;
            MainThreadExecutor.activityDelegate().onBackgroundDuration(durationInBackground);


            // 重置时间戳
            pauseTimestamp = 0;
        }
        // Cleared on every resume, so a later resume with no tracked pause reports nothing.
        pausedInBackground = false;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        JAMDebug.LogD("jam_common", "JAMActivityLifecycleObserver onPause");
        if (!MainThreadExecutor.activityDelegate().shouldSkipPauseTracking()) {
            pauseTimestamp = System.currentTimeMillis();
            pausedInBackground = true;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        JAMDebug.LogD("jam_common", "JAMActivityLifecycleObserver onDestroy");

    }

    @Override
    public void onStart(LifecycleOwner owner) {
        JAMDebug.LogD("jam_common", "JAMActivityLifecycleObserver onStart");
    }

}
