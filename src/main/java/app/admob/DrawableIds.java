/*
 * Holds the mipmap resource id used as the AdMob icon.
 */
package app.admob;

public abstract class DrawableIds {

    public static int iconId = R.mipmap.admob_icon;
}
