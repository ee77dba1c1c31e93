/*
 * Holds the resource ids of the native ad layout's icon, media view, headline, call-to-action and
 * body views.
 */
package app.admob;

public abstract class AdLayoutIds {

    public static int iconId = R.id.layoutDrawable;
    public static int mediaViewId = R.id.layoutMediaView;
    public static int headlineId = R.id.layoutTitle;
    public static int callToActionId = R.id.layoutCallToAction;
    public static int bodyId = R.id.layoutBody;
}
