/*
 * Adds to JAMAdInterface a lazily chosen AppLovin ad unit ID, taken from the ad's parameter unit.
 */
package app.ad;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;
import com.talrivel.ad.base.JAMAdInterface;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.applovin.core.JAMApplovinMaxMgr;

import util.StringUtils;

public abstract class ApplovinAdInterface extends JAMAdInterface {
    public ApplovinAdInterface(Activity activity, JAMAdParamUnit paramAd, int adType) {
        super(activity, paramAd, adType);
    }

    @Override
    public String getAdUnitId() {
        // The choice is cached in mAdUnitId, so later calls return it directly; an empty result is
        // picked again on the next call.
        if (StringUtils.isEmpty(mAdUnitId)) {
            // OtherValue is used only when the MAX manager's isAmazon() is true and the device
            // runs Fire OS; Value is used in every other case.
            if (JAMApplovinMaxMgr.getInstance().isAmazon() && AppLovinSdkUtils.isFireOS(mActivity)) {
                mAdUnitId = mParamAd.OtherValue;
            } else if (StringUtils.isEmpty(mAdUnitId)) {
                mAdUnitId = mParamAd.Value;
            }
        }
        return mAdUnitId;
    }
}
