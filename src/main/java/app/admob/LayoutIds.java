/*
 * Holds the layout resource id for the native ad view.
 */
package app.admob;

public abstract class LayoutIds {

    public static int nativeAdView = R.layout.admob_native_ad;
}
