/*
 * Firebase messaging service that logs the sender and data of each incoming message. It then
 * dispatches a bundle holding the fixed FCM key and value on the FirebaseEvent track of the event
 * bus, so subscribers learn that a message arrived without receiving its contents. A refreshed
 * token is logged and passed to uploadToken.
 */
package com.talrivel.firebase.core.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talrivel.util.JAMBundle;
import com.talrivel.util.debug.JAMDebug;

import app.config.ParamKeys;

import core.MainThreadExecutor;

import track.JAMEventTrackName;

public class JAMMyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        JAMDebug.LogD("jam_fcm", "Service From: " + remoteMessage.getFrom());

        JAMDebug.LogD("jam_fcm", "Message data payload: " + remoteMessage.getData());
        JAMBundle b = JAMBundle.obtainWithString(ParamKeys.FCM_EVENT_KEY, ParamKeys.FCM_EVENT_VALUE);
        // The dispatched bundle is identical for every message; the notification body is only
        // logged, never dispatched.
        MainThreadExecutor.getEventBus().dispatchBundle(JAMEventTrackName.FirebaseEvent, "jam_fcm", b);

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            JAMDebug.LogD("jam_fcm", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        JAMDebug.LogD("jam_fcm", "Refreshed token: " + token);
        uploadToken(token);
    }

    private void uploadToken(String token) {
    }
}
