/*
 * Exercises the second facade's ad calls against the registered ad module, and the two-button and
 * one-button layouts of the dialog helper. bannerShown walks the window's view tree to find a
 * visible banner. show builds a dialog with fixed texts and returns the latest one Robolectric
 * recorded. A shared listener logs confirm and cancel clicks so that each test can check the exact
 * sequence.
 */
package misc;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.brarevan.service.JniService;
import com.talrivel.jni.JAMJniService;
import com.unity3d.player.UnityPlayer;

import common.DialogClickListener;
import core.MainThreadExecutor;
import dialog.DialogHelper;
import host.GameHost;
import res.AdViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniAdDialogTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> clicks = new ArrayList<>();
    private final DialogClickListener listener = new DialogClickListener() {
        public void onConfirm() { clicks.add("confirm"); }
        public void onCancel() { clicks.add("cancel"); }
    };

    /**
     * Depth-first search that returns true only if some banner view reports isShown. That requires
     * the view and all its ancestors to be visible and attached.
     */
    private static boolean bannerShown(View v) {
        if (v instanceof MaxAdView) return v.isShown();
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) if (bannerShown(g.getChildAt(i))) return true;
        return false;
    }

    /**
     * The positive text is left unset, so the button shows its default "OK".
     */
    private Dialog show(Activity a, boolean single) {
        DialogHelper.show(new DialogHelper.DialogConfig().setContext(a).setTitle("Quit?").setMessage("Sure?")
                .setListener(listener).setSingleButton(single).setNegativeText("No"));
        return ShadowDialog.getLatestDialog();
    }

    // JniService.checkAd, onLoadAd, showAd, closeAd and InitIns reach the registered "jam_ad" module
    @Test
    public void jniServiceAdCalls() {
        Activity a = GameHost.start().get();
        // 4000 ms lets the startup messages run and the ad module load before any ad call.
        GameHost.idle(4000);
        UnityPlayer.MESSAGES.clear();
        assertTrue(JniService.checkAd(4, "main_reward"));
        JniService.showAd(4, "main_reward", 0, 0);
        GameHost.idle(100);
        // The reward message sent to Unity carries JSON that starts with the platform field.
        assertTrue(String.valueOf(UnityPlayer.MESSAGES).contains("OnVideoAdReward {\"mAdPlatform\":\"AppLovin\""));
        JniService.onLoadAd(4, "main_reward");
        // onLoadAd marks the object for type 4 as loading.
        assertTrue(MainThreadExecutor.getAdapterManager().getAdBase("jam_ad").getAdObj(4, 1).mIsLoading);
        JniService.showAd(2, "main_banner", 0, 0);
        GameHost.idle(100);
        assertTrue(bannerShown(a.getWindow().getDecorView()));
        // After closeAd(2), the search finds no visible banner.
        JniService.closeAd(2);
        GameHost.idle(100);
        assertFalse(bannerShown(a.getWindow().getDecorView()));
        // InitIns is routed by name through customMethod. 100 ms later, an interstitial of type 3
        // is available.
        JAMJniService.customMethod("InitIns", "");
        GameHost.idle(100);
        assertTrue(JniService.checkAd(3, "main_inter"));
    }

    // DialogHelper with two buttons: each click reaches the listener and closes the dialog
    @Test
    public void twoButtonDialog() {
        Activity a = GameHost.start().get();
        Dialog d = show(a, false);
        assertEquals("Quit?", ((TextView) d.findViewById(AdViewIds.tvTitle)).getText().toString());
        assertEquals("OK", ((TextView) d.findViewById(AdViewIds.btnPositive)).getText().toString());
        assertEquals(View.GONE, d.findViewById(AdViewIds.btnSingle).getVisibility());
        // A positive click calls onConfirm and dismisses the dialog.
        d.findViewById(AdViewIds.btnPositive).performClick();
        assertFalse(d.isShowing());
        d = show(a, false);
        assertEquals("No", ((TextView) d.findViewById(AdViewIds.btnNegative)).getText().toString());
        d.findViewById(AdViewIds.btnNegative).performClick();
        assertFalse(d.isShowing());
        // Without negative text, the button reads "Cancel". With setNegativeDismiss(false), its
        // click still reaches onCancel, but the dialog stays open.
        DialogHelper.show(new DialogHelper.DialogConfig().setContext(a).setListener(listener).setNegativeDismiss(false));
        d = ShadowDialog.getLatestDialog();
        assertEquals("Cancel", ((TextView) d.findViewById(AdViewIds.btnNegative)).getText().toString());
        d.findViewById(AdViewIds.btnNegative).performClick();
        assertTrue(d.isShowing());
        // One list covers all three dialogs: confirm from the first, then a cancel from each of
        // the other two.
        assertEquals(List.of("confirm", "cancel", "cancel"), clicks);
    }

    // DialogHelper with one button: its click reaches the listener and closes the dialog
    @Test
    public void singleButtonDialog() {
        Activity a = GameHost.start().get();
        Dialog d = show(a, true);
        assertTrue(d.isShowing());
        // Single-button mode hides both buttons of the pair and leaves only btnSingle.
        assertEquals(View.GONE, d.findViewById(AdViewIds.btnPositive).getVisibility());
        assertEquals(View.GONE, d.findViewById(AdViewIds.btnNegative).getVisibility());
        d.findViewById(AdViewIds.btnSingle).performClick();
        assertFalse(d.isShowing());
        assertEquals(List.of("confirm"), clicks);
    }
}
