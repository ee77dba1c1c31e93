// Stand-in for the Singular SDK, which has no server here: records what it is given; callbacks come only from the stand-in hooks.
package com.singular.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Singular {
    public record Event(String name, JSONObject args) {}

    public record Revenue(String currency, double amount, Object purchase) {}

    public static SingularConfig config;
    public static final List<Event> events = new ArrayList<>();
    public static final List<Revenue> revenues = new ArrayList<>();
    public static final List<JSONObject> adRevenues = new ArrayList<>();
    private static boolean trackingStopped;

    public static void init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
    }

    // Calls before init are dropped (false), as nothing could be sent.
    public static boolean event(String name) {
        // Events are recorded even after stopAllTracking, unlike the Singular SDK, which tracks
        // nothing while tracking is stopped; the same holds for eventJSON, revenue and adRevenue.
        return config != null && events.add(new Event(name, null));
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return config != null && events.add(new Event(name, copy(args)));
    }

    public static boolean revenue(String currency, double amount, Object purchase) {
        return config != null && revenues.add(new Revenue(currency, amount, purchase));
    }

    // Keeps a copy, since callers clear their pooled ad data afterwards.
    public static void adRevenue(SingularAdData data) {
        if (config != null) {
            adRevenues.add(copy(data));
        }
    }

    public static boolean isAllTrackingStopped() {
        return trackingStopped;
    }

    public static void stopAllTracking() {
        trackingStopped = true;
    }

    public static void resumeAllTracking() {
        trackingStopped = false;
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return o == null ? null : new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Test/host hook: resolve a Singular Link to the handler given to init, on the main looper; false without one.
    public static boolean deliverStandInLink(String deeplink, String passthrough, boolean deferred) {
        SingularLinkHandler handler = config == null ? null : config.linkHandler;
        if (handler == null) {
            return false;
        }
        post(() -> handler.onResolved(new SingularLinkParams(deeplink, passthrough, deferred)));
        return true;
    }

    // Test/host hook: hand attribution info to the handler given to init, on the main looper; false without one.
    public static boolean deliverStandInAttribution(Map<String, Object> info) {
        SingularDeviceAttributionHandler handler = config == null ? null : config.attributionHandler;
        if (handler == null) {
            return false;
        }
        post(() -> handler.onDeviceAttributionInfoReceived(info));
        return true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // Test hook: forget the config and everything recorded.
    public static void resetStandIn() {
        config = null;
        events.clear();
        revenues.clear();
        adRevenues.clear();
        trackingStopped = false;
    }
}
