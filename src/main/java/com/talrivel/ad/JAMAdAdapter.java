/*
 * Ad adapter whose init method and banner, interstitial and reward-video load methods all have
 * empty bodies, so they do nothing and never invoke the callback.
 */
package com.talrivel.ad;

import androidx.annotation.NonNull;

import com.talrivel.adapter.AdapterBase;

import callback.AdLoadCallback;

public class JAMAdAdapter extends AdapterBase {

    public void init(String initData) {

    }

    public void loadBanner(String unitId, @NonNull final AdLoadCallback callBack) {

    }

    public void loadInterstitial(String unitId, @NonNull final AdLoadCallback callBack) {

    }

    public void loadRewardVideo(String unitId, @NonNull final AdLoadCallback callBack) {

    }
}
