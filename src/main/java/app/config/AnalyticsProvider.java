/*
 * Names two analytics providers, each carrying a fixed integer code returned by getCode.
 */
package app.config;

public enum AnalyticsProvider {
    Firebase(1), Singular(2);
    private final int code;

    AnalyticsProvider(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
