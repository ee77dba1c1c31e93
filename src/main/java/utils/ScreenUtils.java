/*
 * Tells whether the activity's window reports a display cutout.
 */
package utils;

import android.app.Activity;
import android.view.WindowInsets;

public class ScreenUtils {

    // True when the screen has a display cutout
    public static boolean isNotchScreen(Activity activity) {
        // Root insets are null before the decor view is attached, and that case reads as no
        // cutout.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
