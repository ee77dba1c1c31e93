// Stand-in for Firebase Remote Config's settings: only the members this project calls.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private final long fetchTimeoutInSeconds;
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder b) {
        fetchTimeoutInSeconds = b.fetchTimeout;
        minimumFetchIntervalInSeconds = b.minimumFetchInterval;
    }

    public long getFetchTimeoutInSeconds() {
        return fetchTimeoutInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long fetchTimeout = 60;
        private long minimumFetchInterval = 12 * 60 * 60;

        public Builder setFetchTimeoutInSeconds(long seconds) {
            // A negative value is kept here, unlike Firebase, which throws
            // IllegalArgumentException for it.
            fetchTimeout = seconds;
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // A negative value is kept here, unlike Firebase, which throws
            // IllegalArgumentException for it.
            minimumFetchInterval = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
