/*
 * Lists three playback states, each paired with a fixed integer code.
 */
package app.config;

public enum PlaybackState{
    Resume(0x01),

    Pause(0x02),

    Stop(0x03),
    ;

    private final int code;

    PlaybackState(int code) {
        this.code = code;
    }
}
