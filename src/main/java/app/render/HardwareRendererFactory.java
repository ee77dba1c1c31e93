/*
 * Returns a new HardwareRenderer on each call; nothing is cached or shared.
 */
package app.render;

import android.graphics.HardwareRenderer;

public abstract class HardwareRendererFactory {
    public static HardwareRenderer create() {
        return new HardwareRenderer();
    }
}
