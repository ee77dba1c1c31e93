// Stand-in for Firebase's FirebaseApp, which is not served: only the members this project calls.
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    // Like the real SDK's start-up provider, the default app exists once the process has an Application.
    private static void autoInit() {
        Application app = ActivityThread.currentApplication();
        if (apps.isEmpty() && app != null) {
            apps.add(new FirebaseApp(app));
        }
    }

    public static List<FirebaseApp> getApps(Context context) {
        autoInit();
        return new ArrayList<>(apps);
    }

    public static FirebaseApp initializeApp(Context context) {
        // Never returns null, unlike the SDK, which does when the default options cannot be read
        // from resources.
        if (apps.isEmpty()) {
            apps.add(new FirebaseApp(context.getApplicationContext()));
        }
        return apps.get(0);
    }

    public static FirebaseApp getInstance() {
        autoInit();
        if (apps.isEmpty()) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return apps.get(0);
    }

    public Context getApplicationContext() {
        return context;
    }

    // Test hook: forget the apps.
    public static void resetStandIn() {
        apps.clear();
    }
}
