package app.admob;

public abstract class LayoutIds {

    /**
     * A raw resource id literal that must match the generated resource value.
     */
    public static int nativeAdView = 2131427345;
}
