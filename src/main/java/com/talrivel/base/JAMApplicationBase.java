/*
 * Application base that, in onCreate, gives itself to the lifecycle manager, runs SdkInitializer,
 * starts the startup manager and then initializes the service manager, in that order. The WebView
 * data directory suffix is set earlier, in attachBaseContext.
 */
package com.talrivel.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import sdk.SdkInitializer;

import core.MainThreadExecutor;

public class JAMApplicationBase extends Application {
    protected void setWebViewDataDirectorySuffix(){
        // WebView.setDataDirectorySuffix exists only from API 28 (P), so older devices skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix("my_suffix");
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        setWebViewDataDirectorySuffix();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainThreadExecutor.getLifecycleManager().setApplication(this);
        SdkInitializer.init(this);
        MainThreadExecutor.getStartupManager().start();
        MainThreadExecutor.getServiceManager().initialize();
    }
}
