/*
 * One dimension id. DeviceUtils.getDimenDp can turn such an id into whole dp.
 */
package res;

import com.brarevan.game.R;

public abstract class DimenIds {
    public static final int nativeBannerHeight = R.dimen.admob_native_banner_height;
}
