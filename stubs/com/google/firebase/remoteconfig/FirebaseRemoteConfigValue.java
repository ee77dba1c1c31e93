// Stand-in for Firebase Remote Config's value: a string and where it came from.
package com.google.firebase.remoteconfig;

/**
 * This is a class with a public constructor here, whereas Firebase declares it as an interface.
 */
public final class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    public FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public int getSource() {
        return source;
    }
}
