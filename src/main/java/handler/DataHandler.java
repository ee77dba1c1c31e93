/*
 * Forwards the payload's event, value and count under the Play Core module tag.
 */
package handler;

import data.Analytics;
import payload.EventPayload;

/**
 * Logs the events that the game sends to Play Core.
 */
public class DataHandler {

    public static void handle(EventPayload payload) {
        Analytics.logEvent("jam_google_play_core", payload.event, payload.value, payload.count);
    }
}
