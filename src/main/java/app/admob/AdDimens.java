/*
 * Holds the native banner height as a dimension resource id, not a pixel value.
 */
package app.admob;

public abstract class AdDimens {

    /**
     * The field is public and not final, so callers can assign another dimension id.
     */
    public static int nativeBannerHeight = R.dimen.admob_native_banner_height;
}
