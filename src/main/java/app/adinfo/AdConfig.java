/*
 * Abstract value type for one ad's unit ID, type, network name, timestamp and group ID. builder()
 * returns an AdConfigImpl.Builder, so instances come from that implementation.
 * AdConfigEncoder.CONFIG decides how JSON_ENCODER writes them.
 */
package app.adinfo;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

/**
 * Values are set through Builder, and JSON_ENCODER encodes instances as JSON.
 */
public abstract class AdConfig {
    // JSON encoder for this type
    public static final DataEncoder JSON_ENCODER = new JsonDataEncoderBuilder()
            .configureWith(AdConfigEncoder.CONFIG)
            .build();

    abstract public String getAdUnitId();
    abstract public String getAdType();
    abstract public String getNetworkName();
    abstract public long getTimestamp();
    abstract public String getAdGroupId();

    /**
     * Each call returns a new builder, so settings made on one builder do not carry over to
     * another.
     */
    public static Builder builder() {
        return new AdConfigImpl.Builder();
    }

    abstract public static class Builder {
        abstract public Builder setAdUnitId(String adUnitId);
        abstract public Builder setAdType(String adType);
        abstract public Builder setNetworkName(String networkName);
        abstract public Builder setTimestamp(long timestamp);
        abstract public Builder setAdGroupId(String adGroupId);
        abstract public AdConfig build();
    }
}
