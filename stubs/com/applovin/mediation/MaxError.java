// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    // No waterfall runs here.
    public MaxAdWaterfallInfo getWaterfall() {
        return null;
    }
}
