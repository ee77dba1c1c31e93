package app.admob;

public abstract class AdLayoutIds {

    /**
     * View ids for native ad layouts, held in mutable static fields.
     */
    public static int firstId = R.id.layoutDrawable;
    public static int secondId = R.id.layoutMediaView;
    public static int thirdId = R.id.layoutTitle;
    public static int fourthId = R.id.layoutCallToAction;
}
