package app.admob;

public abstract class DrawableIds {

    /**
     * A raw resource id literal that must match the generated resource value.
     */
    public static int iconId = 2131558435;
}
