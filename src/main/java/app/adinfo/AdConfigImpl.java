/*
 * An immutable value class: the Builder collects five fields through chained setters, and build
 * copies them into a new AdConfigImpl whose getters return them unchanged.
 */
package app.adinfo;

/**
 * The AdConfig that AdConfig.builder() builds.
 */
final class AdConfigImpl extends AdConfig {
    private final String adUnitId;
    private final String adType;
    private final String networkName;
    private final long timestamp;
    private final String adGroupId;

    /**
     * The builder's fields are copied at build time, so later setter calls on the same builder do
     * not change a config already built.
     */
    private AdConfigImpl(Builder builder) {
        adUnitId = builder.adUnitId;
        adType = builder.adType;
        networkName = builder.networkName;
        timestamp = builder.timestamp;
        adGroupId = builder.adGroupId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getAdGroupId() {
        return adGroupId;
    }

    /**
     * Unset strings stay null and an unset timestamp stays 0; build checks no field, and it can be
     * called again to make another instance.
     */
    static final class Builder extends AdConfig.Builder {
        private String adUnitId;
        private String adType;
        private String networkName;
        private long timestamp;
        private String adGroupId;

        /**
         * Each setter returns this so that calls chain, for example
         * setAdType(t).setTimestamp(n).build().
         */
        @Override
        public AdConfig.Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        @Override
        public AdConfig.Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        @Override
        public AdConfig.Builder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        @Override
        public AdConfig.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public AdConfig.Builder setAdGroupId(String adGroupId) {
            this.adGroupId = adGroupId;
            return this;
        }

        @Override
        public AdConfig build() {
            return new AdConfigImpl(this);
        }
    }
}
