// Stand-in for Firebase Installations, which has no server here: a generated id and token, answered on the main looper.
package com.google.firebase.installations;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private String token;

    private FirebaseInstallations() {}

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        return answer(id);
    }

    // The token is made on first use and made anew when forceRefresh is set.
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            // Tokens never expire here; the SDK also makes a new one when the cached token has
            // expired, without forceRefresh.
            token = id + "." + UUID.randomUUID();
        }
        return answer(new InstallationTokenResult(token));
    }

    private static <T> Task<T> answer(T value) {
        TaskCompletionSource<T> done = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> done.setResult(value));
        return done.getTask();
    }

    // Test hook: forget the instance (a new one gets a new id).
    public static void resetStandIn() {
        instance = null;
    }
}
