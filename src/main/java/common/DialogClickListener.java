/*
 * Implementers must handle both outcomes; neither method has a default.
 */
package common;

/**
 * Hears which button of a DialogHelper dialog was clicked.
 */
public interface DialogClickListener {
    void onConfirm();

    void onCancel();
}
