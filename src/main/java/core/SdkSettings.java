/*
 * Flags start false and change only through their setters.
 */
package core;

/**
 * Which optional SDKs have been turned on.
 */
public class SdkSettings {
    private boolean cyreLioEnabled;

    public void setCyreLioEnabled(boolean enabled) {
        cyreLioEnabled = enabled;
    }
}
