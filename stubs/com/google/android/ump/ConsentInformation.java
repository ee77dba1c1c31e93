// Stand-in for Google's User Messaging Platform (UMP consent SDK), which cannot reach Google here: only the members this project calls.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

// Consent is not required until setConsentRequired(true); then it is obtained through the form.
public class ConsentInformation {
    private static boolean required;
    boolean obtained;

    ConsentInformation() {
    }

    // Test hook: the user is in a region where consent is required
    public static void setConsentRequired(boolean consentRequired) {
        required = consentRequired;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Always reports success on the main looper and never calls onFailure, unlike the SDK,
        // which asks a server and can fail.
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        if (obtained) {
            return ConsentStatus.OBTAINED;
        }
        return required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
    }

    public void reset() {
        obtained = false;
    }

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
