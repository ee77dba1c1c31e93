/*
 * Drives the Play Core, consent and analytics paths after a full start. It relies on static
 * counters and switches the library classes expose: review flows, started update flows, update
 * availability, shown consent forms and logged Firebase events. start runs the looper for 4000 ms
 * so that startup messages and remote config have fired before each check. Counters are compared
 * against a value read beforehand, and lists are cleared first, so only the call under test is
 * counted.
 */
package misc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.config.ParamKeys;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrivel.jni.JAMJniService;
import com.unity3d.player.UnityPlayer;

import core.MainThreadExecutor;
import host.GameHost;
import track.JAMEventTrackName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayCoreConsentTest {
    /**
     * Routed method name for the consent commands, passed unchanged to both customMethod and
     * customMethodByString.
     */
    private static final String CMP = "a32f11f3acec615d424ed35a82606cac";

    private static Activity start() {
        Activity a = GameHost.start().get();
        GameHost.idle(4000);
        return a;
    }

    private static List<String> logged() {
        // Event names only, in logging order, so an index here matches the same index in the event
        // list.
        return FirebaseAnalytics.events.stream().map(FirebaseAnalytics.Event::name).toList();
    }

    // In-app review from the game
    @Test
    public void reviewFromGame() {
        start();
        // Reads the count before the call so that only this call's review flow is counted.
        int before = ReviewManager.launchedFlows();
        JAMJniService.customMethod("5654c52e6a4a454336f18c5a122278b0", "");
        GameHost.idle(100);
        assertEquals(before + 1, ReviewManager.launchedFlows());
    }

    // The update check runs once remote config has brought update_type 1: an immediate update
    @Test
    public void updateCheckAfterRemoteConfig() {
        // Set before start so that the startup fetch brings update_type "1".
        FirebaseRemoteConfig.setStandInValues(Map.of("update_type", "1"));
        AppUpdateManager.setUpdateAvailable(true);
        AppUpdateManager.startedFlows().clear();
        start();
        // Exactly one flow starts, and it is immediate.
        assertEquals(List.of(AppUpdateType.IMMEDIATE), AppUpdateManager.startedFlows());
    }

    // clearPending drops a flexible update under way, so the downloaded update is never installed
    @Test
    public void clearPendingDropsFlexibleUpdate() {
        Activity a = start();
        AppUpdateManager.setUpdateAvailable(true);
        AppUpdateManager.startedFlows().clear();
        // Requests a flexible update by dispatching on the event bus.
        MainThreadExecutor.getEventBus().dispatch(JAMEventTrackName.GooglePlayCore, "09bdd0f97d9c1e7f8c0fa055497a7a6b", ParamKeys.UPDATE_FLEXIBLE);
        // Runs one task at a time until the flow starts, so clearPending runs while the update is
        // still under way. A plain idle could run past that point.
        while (AppUpdateManager.startedFlows().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        MainThreadExecutor.getPlayCoreManager().clearPending();
        GameHost.idle(100);
        assertEquals(List.of(AppUpdateType.FLEXIBLE), AppUpdateManager.startedFlows());
        // The update is still reported as available, so the download was never installed.
        assertEquals(UpdateAvailability.UPDATE_AVAILABLE, AppUpdateManagerFactory.create(a).getAppUpdateInfo().getResult().updateAvailability());
    }

    // Opening the store page, logged to Firebase
    @Test
    public void openStorePage() {
        Activity a = start();
        FirebaseAnalytics.events.clear();
        MainThreadExecutor.getPlayCoreManager().openPlayStore(a);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), i.getDataString());
        assertTrue(logged().contains(ParamKeys.OPEN_STORE_SUCCESS));
        // With activity checks on, starting the store activity throws, and the second open logs
        // the failure event instead.
        shadowOf(a.getApplication()).checkActivities(true);
        MainThreadExecutor.getPlayCoreManager().openPlayStore(a);
        assertTrue(logged().contains(ParamKeys.OPEN_STORE_FAILED));
    }

    // An event payload sent to Play Core is logged to Firebase with its value and count
    @Test
    public void eventPayloadLogged() {
        start();
        FirebaseAnalytics.events.clear();
        // The payload's event field becomes the Firebase event name. value and count become
        // parameters, with count kept as an int.
        MainThreadExecutor.getEventBus().dispatch(JAMEventTrackName.GooglePlayCore, "fb82aec532d58799b2139fd0437efd54", "{\"event\":\"rate_shown\",\"value\":\"menu\",\"count\":2}");
        FirebaseAnalytics.Event e = FirebaseAnalytics.events.get(logged().indexOf("rate_shown"));
        assertEquals("menu", e.params().getString("value"));
        assertEquals(2, e.params().getInt("count"));
    }

    // Consent from the game: reset, status, request (the form is shown), status, reset
    @Test
    public void consentRequestStatusReset() {
        start();
        // Consent is required before the reset, so the request below must show the form.
        ConsentInformation.setConsentRequired(true);
        JAMJniService.customMethod(CMP, "reset");
        // After a reset the status reads "0". After the form it reads "Obtained", and a second
        // reset brings back "0".
        assertEquals("0", JAMJniService.customMethodByString(CMP, "consentStatus"));
        int forms = UserMessagingPlatform.shownForms();
        JAMJniService.customMethod(CMP, "request");
        GameHost.idle(100);
        assertEquals(forms + 1, UserMessagingPlatform.shownForms());
        assertEquals("Obtained", JAMJniService.customMethodByString(CMP, "consentStatus"));
        JAMJniService.customMethod(CMP, "reset");
        assertEquals("0", JAMJniService.customMethodByString(CMP, "consentStatus"));
    }

    // The consent form comes before a full-screen ad when consent is required; the ad shows after it
    @Test
    public void consentFormBeforeFullScreenAd() {
        start();
        ConsentInformation.setConsentRequired(true);
        JAMJniService.customMethod(CMP, "reset");
        int forms = UserMessagingPlatform.shownForms();
        UnityPlayer.MESSAGES.clear();
        JAMJniService.showAd(3, "main_inter");
        // While consent is required, the ad is held back, so no impression message has been sent
        // yet.
        assertFalse(String.valueOf(UnityPlayer.MESSAGES).contains("OnAdImpressionListen"));
        // Within 1000 ms the form is shown, and only then does the ad's impression reach Unity.
        GameHost.idle(1000);
        assertEquals(forms + 1, UserMessagingPlatform.shownForms());
        assertTrue(String.valueOf(UnityPlayer.MESSAGES).contains("OnAdImpressionListen"));
    }
}
