// Stand-in for Firebase Analytics, which has no server here: records what it is given for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    public record Event(String name, Bundle params) {}

    public static final List<Event> events = new ArrayList<>();
    public static final Map<String, String> userProperties = new LinkedHashMap<>();
    public static final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    public static boolean collectionEnabled = true;
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    // Keeps a copy, since callers recycle their bundles; dropped while collection is off.
    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            // Records any name and parameters, without the name-length and reserved-prefix checks
            // that make the SDK drop an event.
            events.add(new Event(name, params == null ? null : new Bundle(params)));
        }
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> settings) {
        consent.putAll(settings);
    }

    // Test hook: clear everything recorded.
    public static void resetStandIn() {
        events.clear();
        userProperties.clear();
        consent.clear();
        collectionEnabled = true;
        instance = null;
    }
}
