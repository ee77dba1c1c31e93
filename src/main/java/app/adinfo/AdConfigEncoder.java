/*
 * Maps each AdConfig getter to a JSON field of the same name for Firebase's encoders, and CONFIG
 * registers that one encoder under both the abstract type and the built type.
 */
package app.adinfo;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.config.Configurator;

/**
 * Registers the JSON encoder of AdConfig, one field per getter. The encoders look classes up
 * exactly, so the built class is registered too.
 */
final class AdConfigEncoder {
    /**
     * The encoder is a single lambda, and timestamp is added as a long, not a string.
     */
    private static final ObjectEncoder<AdConfig> ENCODER = (adConfig, context) -> context
            .add("adUnitId", adConfig.getAdUnitId())
            .add("adType", adConfig.getAdType())
            .add("networkName", adConfig.getNetworkName())
            .add("timestamp", adConfig.getTimestamp())
            .add("adGroupId", adConfig.getAdGroupId());

    static final Configurator CONFIG = config -> {
        config.registerEncoder(AdConfig.class, ENCODER);
        config.registerEncoder(AdConfigImpl.class, ENCODER);
    };
}
