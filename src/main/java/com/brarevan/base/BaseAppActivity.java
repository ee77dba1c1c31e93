/*
 * The activity that hosts the game. onCreate sets the main layout and only then hands the activity
 * to JniService, so the views exist before the game calls in. hideLogo switches to the UI thread
 * itself, so it can be called from any thread.
 */
package com.brarevan.base;

import android.os.Bundle;
import android.view.View;

import com.brarevan.game.R;
import com.brarevan.service.JniService;
import com.talrivel.activity.JAMActivityBase;
import com.talrivel.util.debug.JAMDebug;

/**
 * The game's activity: it hosts the game's view with the ad containers around it and answers the
 * game's own calls that JniService hands on.
 */
public class BaseAppActivity extends JAMActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView, so the logo view exists before the game can call hideLogo.
        JniService.init(this);
    }

    // The SDK's modules start with the app and the activity, so the game's call only logs
    public void initSdk() {
        JAMDebug.LogD("jam_common", "initSdk");
    }

    public void hideLogo() {
        // runOnUiThread makes this safe to call from a game thread; the logo is only hidden, not
        // removed.
        runOnUiThread(() -> findViewById(R.id.logo).setVisibility(View.GONE));
    }

    // A call of the game's own, with its data
    public void handleCustomCall(String data) {
        JAMDebug.LogD("jam_common", "handleCustomCall ", data);
    }
}
