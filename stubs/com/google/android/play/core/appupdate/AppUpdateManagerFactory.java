// Stand-in for Play in-app update (com.google.android.play:app-update), which cannot reach a store here: only the members this project calls.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
