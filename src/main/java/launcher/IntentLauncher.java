/*
 * An interface whose one method receives an Intent to launch.
 */
package launcher;

import android.content.Intent;

public interface IntentLauncher {
    void launch(Intent intent);
}
