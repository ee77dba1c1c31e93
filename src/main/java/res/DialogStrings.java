/*
 * Two string resource ids. A Context's getString turns them into the text shown on the buttons.
 */
package res;

import com.brarevan.game.R;

/**
 * The default button texts of DialogHelper's dialog.
 */
public abstract class DialogStrings {
    public static final int cancel = R.string.jam_dialog_cancel;
    public static final int confirm = R.string.jam_dialog_confirm;
}
