/*
 * Plain unsynchronized flags: sdkStarted starts false, and background app-open ads start enabled
 * until someone turns them off.
 */
package core;

import com.talrivel.util.debug.JAMDebug;

/**
 * The ad side's switches: whether the consent form gates full-screen ads (the config's CMP flag),
 * whether the ad SDK has started, and whether app-open ads may show when the game comes back
 * from the background (billing turns that off while the purchase sheet covers the game).
 */
public class AdSettings {
    private boolean sdkStarted;
    private boolean backgroundInterstitialEnabled = true;

    /**
     * Not stored here: each call re-reads the CMP flag from JAMDebug, so a change there shows up
     * at once.
     */
    public boolean isCmpEnabled() {
        return JAMDebug.IsCMP();
    }

    public void setSdkStarted(boolean started) {
        sdkStarted = started;
    }

    public boolean isSdkStarted() {
        return sdkStarted;
    }

    public void setBackgroundInterstitialEnabled(boolean enabled) {
        backgroundInterstitialEnabled = enabled;
    }

    public boolean isBackgroundInterstitialEnabled() {
        return backgroundInterstitialEnabled;
    }
}
