/*
 * Holds one layout id under a short name, so callers need not reference R.
 */
package res;

import com.brarevan.game.R;

/**
 * The layout of DialogHelper's dialog.
 */
public abstract class DialogLayout {
    public static final int alertDialog = R.layout.jam_alert_dialog;
}
