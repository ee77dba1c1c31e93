/*
 * Turns SDK callbacks into Unity messages: every path ends in send, which targets the fixed game
 * object with a method name that the game side must match exactly. The listener, remote-config,
 * deep-link and pay objects are shared static instances that only forward and keep no state, so
 * one instance can be handed to several managers.
 */
package com.talrivel.service;

import com.talrivel.ad.JAMAdListener;
import com.talrivel.ad.data.JAMAdInfo;
import com.talrivel.pay.JAMPayData;
import com.talrivel.pay.JAMPayList;
import com.unity3d.player.UnityPlayer;

import app.billing.PayCallback;
import callback.ObjectCallback;
import callback.RemoteConfigCallback;

/**
 * Hands the SDK's results to the game: each is one UnitySendMessage to the game object "JAMSDK",
 * its data as JSON.
 */
public class JAMPushMessageToUnity {
    public static final String GAME_OBJECT = "JAMSDK";

    public static void send(String method, String message) {
        // A null message becomes an empty string, so the Unity side always receives a string
        // argument.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message == null ? "" : message);
    }

    // The game came back to the foreground
    public static void EnterForeground(String message) {
        send("EnterForeground", message);
    }

    // The ad results, each as the JAMAdInfo's JSON; JAMAdManager finds OnVideoAdReward by name
    public static void OnVideoAdReward(JAMAdInfo info) {
        // The JSON comes from info.toString(), so a null info throws here and nothing is sent.
        send("OnVideoAdReward", info.toString());
    }

    public static void OnAdStatusListen(JAMAdInfo info) {
        send("OnAdStatusListen", info.toString());
    }

    public static void OnAdImpressionListen(JAMAdInfo info) {
        send("OnAdImpressionListen", info.toString());
    }

    public static void OnAdRevenueListen(JAMAdInfo info) {
        send("OnAdRevenueListen", info.toString());
    }

    // The listener the start hands to the ad network's manager
    public static final JAMAdListener AD_LISTENER = new JAMAdListener() {
        @Override
        public void initStartSdk() {
            // The two start notifications carry no data, so they send an empty payload.
            send("InitStartSdk", "");
        }

        @Override
        public void initSdkFinish() {
            send("InitSdkFinish", "");
        }

        @Override
        public void onAdImpressionListen(JAMAdInfo info) {
            // Each ad callback goes through the matching public static method, so the game gets
            // identical messages whether the SDK calls the listener or a manager calls the static
            // method directly.
            OnAdImpressionListen(info);
        }

        @Override
        public void onAdStatusListen(JAMAdInfo info) {
            OnAdStatusListen(info);
        }

        @Override
        public void onAdRevenueListen(JAMAdInfo info) {
            OnAdRevenueListen(info);
        }

        @Override
        public void onVideoAdReward(JAMAdInfo info) {
            OnVideoAdReward(info);
        }
    };

    // The remote config values that were read, a JAMList of JAMFBCData as JSON ("" when none were)
    public static final RemoteConfigCallback REMOTE_CONFIG_CALLBACK = list -> send("OnRemoteConfigLoaded", list == null ? "" : list.toString());

    // The Singular link the game was opened with, a JAMDeepLinkData as JSON
    public static final ObjectCallback DEEP_LINK_CALLBACK = data -> send("OnDeepLink", String.valueOf(data));

    // The PayCallback the start hands Google Pay: each result goes to the game as JSON
    public static final PayCallback PAY_CALLBACK = new PayCallback() {
        @Override
        public void onProductsLoaded(JAMPayList list) {
            send("OnProductsLoaded", list.toString());
        }

        @Override
        public void onPayResult(JAMPayData data) {
            send("OnPayResult", data.toString());
        }

        @Override
        public void onPayFinished(JAMPayData data, JAMPayList list) {
            // When both are present, data wins; when both are null, String.valueOf yields the text
            // "null", and that is what the game receives.
            send("OnPayFinished", String.valueOf(data != null ? data : list));
        }

        @Override
        public void onPurchaseChecked(JAMPayData data) {
            send("OnPurchaseChecked", data.toString());
        }
    };
}
