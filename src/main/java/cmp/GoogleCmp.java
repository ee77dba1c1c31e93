/*
 * Wraps the UMP consent flow. requestConsent first refreshes the consent info and then shows the
 * form when one is needed. Either path ends in onFormResult, which stores the source and status
 * locally and reports them to the callback. The status queries all read the ConsentInformation
 * obtained once in the constructor.
 */
package cmp;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.talrivel.adapter.AdapterBase;
import com.talrivel.util.debug.JAMDebug;

import callback.CmpCallback;
import util.LocalStore;

/**
 * The consent adapter on Google's UMP SDK, registered as "jam_google_cmp". Callbacks get the
 * consent status (1 not required, 2 required, 3 obtained), or 0 and the message of a form error.
 */
public class GoogleCmp extends AdapterBase {
    private final ConsentInformation consentInformation;

    public GoogleCmp(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    // Updates the consent status, then shows the form if consent is required
    public void requestConsent(Activity activity, int source, CmpCallback callback) {
        // Default parameters, with no debug geography or age flag set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // On failure the form is skipped, and the callback gets status 0 with the error's message.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> showForm(activity, source, callback),
                error -> onFormResult(source, callback, error));
    }

    public void showForm(Activity activity, int source, CmpCallback callback) {
        // Callable directly to show the form without refreshing the consent info first; UMP shows
        // nothing when no form is required and still calls the listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> onFormResult(source, callback, error));
    }

    private void onFormResult(int source, CmpCallback callback, FormError error) {
        // With no error the status comes from the SDK; for example, consent obtained gives 3,
        // while any form error gives 0.
        int status = error == null ? consentInformation.getConsentStatus() : 0;
        JAMDebug.LogD("jam_google_cmp", "source=" + source, " status=" + status);
        // Firebase logs these as cmp_pop_status on its next start
        LocalStore.putString("cmp_pop_source", String.valueOf(source));
        LocalStore.putString("cmp_pop_status", String.valueOf(status));
        if (callback != null) {
            // On success the message is an empty string, not null.
            callback.onCallBack(status, error == null ? "" : error.getMessage());
        }
    }

    public void resetConsent() {
        // Clears the stored consent state, so a later requestConsent starts again from the
        // beginning.
        consentInformation.reset();
    }

    public boolean isRequired() {
        return consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
    }

    public boolean isConsentObtained() {
        return consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED;
    }

    public boolean isConsentGranted() {
        // Gives the same answer as isConsentObtained, so a status of not required counts as not
        // granted.
        return isConsentObtained();
    }
}
