/*
 * Maps each role of the native ad view (title, body, advertiser, icon, media, options, rating and
 * button) to its resource id. The resource names carry a layout prefix instead of the role, and
 * the icon role maps to layoutDrawable.
 */
package res;

import com.brarevan.game.R;

/**
 * The views of the native ad layout (app.admob.LayoutIds.nativeAdView) that MAX binds.
 */
public abstract class ViewIds {
    public static final int titleTextView = R.id.layoutTitle;
    public static final int bodyTextView = R.id.layoutBody;
    public static final int advertiserTextView = R.id.layoutAdvertiser;
    public static final int iconImageView = R.id.layoutDrawable;
    public static final int mediaContentView = R.id.layoutMediaView;
    public static final int optionsContentView = R.id.layoutOptions;
    public static final int starRatingContentView = R.id.layoutStarRating;
    public static final int callToActionButton = R.id.layoutCallToAction;
}
