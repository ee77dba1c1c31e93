/*
 * The default ad module. The config-param variants unpack a JAMAdParam into type and placement and
 * forward them to the plain calls, so a module that overrides checkAD, onLoadAD, showAd or closeAd
 * also serves the param forms.
 */
package com.talrivel.ad.base;

import com.alibaba.fastjson2.JSONObject;
import com.talrivel.ad.data.JAMAdParam;
import com.talrivel.adapter.AdapterBase;

/**
 * The base of the ad modules: the calls the game's requests arrive through, each a no-op (or not
 * ready) until a module overrides it. mParaObject is the module's section of the config.
 */
public abstract class JAMAdSimpleBase extends AdapterBase {
    protected JSONObject mParaObject;
    protected boolean isInit;

    protected void init() {
    }

    protected void initSdk() {
    }

    public boolean checkAD(int type, String placeId) {
        // false means that no ad is ready, so by default callers find nothing to show.
        return false;
    }

    public boolean checkConfigAd(JAMAdParam param) {
        return checkAD(param.mType, param.mCpPlaceId);
    }

    public void onLoadAD(int type, String placeId) {
    }

    public void onLoadConfigAd(JAMAdParam param) {
        onLoadAD(param.mType, param.mCpPlaceId);
    }

    public void showAd(int type, String placeId) {
    }

    public void showAd(JAMAdParam param) {
        showAd(param.mType, param.mCpPlaceId);
    }

    public void showConfigAd(JAMAdParam param) {
        // Forwards the same way as showAd(JAMAdParam); a module can override only this one to
        // treat configured requests differently.
        showAd(param.mType, param.mCpPlaceId);
    }

    public void closeAd(int type) {
    }

    public void closeConfigAd(JAMAdParam param) {
        closeAd(param.mType);
    }
}
