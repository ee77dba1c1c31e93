/*
 * Gives the resource ids the names their callers use, so several constants resolve to the same
 * view.
 */
package res;

import com.brarevan.game.R;

/**
 * The ids of the views that the ad units and dialogs look up. One bottom banner serves both
 * orientations; the type-8 native banner's containers go by two names.
 */
public abstract class AdViewIds {
    public static final int bottomBannerLayout = R.id.bottomBannerLayout;
    public static final int bottomBannerContainer = R.id.bottomBannerContainer;
    public static final int topBannerLayout = R.id.topBannerLayout;
    /**
     * Portrait and landscape both point at the bottom banner's layout and its container, so the
     * orientation never changes which views are used.
     */
    public static final int PORTRAIT_OUTER = bottomBannerLayout;
    public static final int PORTRAIT_BANNER = bottomBannerContainer;
    public static final int LANDSCAPE_OUTER = bottomBannerLayout;
    public static final int LANDSCAPE_BANNER = bottomBannerContainer;
    /**
     * The single container is the top banner layout, the only constant here that uses it.
     */
    public static final int SINGLE_CONTAINER = topBannerLayout;
    public static final int nativeBannerLayout = R.id.nativeBannerLayout;
    public static final int nativeBannerContainer = R.id.nativeBannerContainer;
    /**
     * The small native names are aliases of the native banner layout and its container, not views
     * of their own.
     */
    public static final int nativeSmallOuterContainer = nativeBannerLayout;
    public static final int nativeSmallInnerContainer = nativeBannerContainer;
    /**
     * The insert and ad containers are distinct ids, each with no alias.
     */
    public static final int nativeInsertContainer = R.id.nativeInsertContainer;
    public static final int nativeAdContainer = R.id.nativeAdContainer;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvMessage = R.id.tvMessage;
    public static final int btnPositive = R.id.btnPositive;
    public static final int btnSingle = R.id.btnSingle;
    public static final int btnNegative = R.id.btnNegative;
}
