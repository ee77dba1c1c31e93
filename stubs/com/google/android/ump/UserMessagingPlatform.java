// Stand-in for Google's User Messaging Platform (UMP consent SDK), which cannot reach Google here: only the members this project calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();
    private static int shownForms;

    // Test hook: how many consent forms were shown in this process
    public static int shownForms() {
        return shownForms;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    // When consent is required the form is shown and the user gives consent
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            shownForms++;
            Log.d("UserMessagingPlatform", "consent form shown");
            // No form appears; consent is marked obtained at once, where the SDK waits on the
            // user's choice.
            consentInformation.obtained = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
