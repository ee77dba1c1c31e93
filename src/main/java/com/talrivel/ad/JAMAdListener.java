/*
 * Listener for ad and SDK events whose methods all have empty bodies; subclasses override only the
 * events they need, such as impressions, revenue, status or rewards.
 */
package com.talrivel.ad;

import com.talrivel.ad.data.JAMAdInfo;

public class JAMAdListener {

    public void initSdkFinish() {

    }


    //广告回调
    public void onAdImpressionListen(JAMAdInfo info) {

    }

    public void onAdStatusListen(JAMAdInfo info) {
    }

    public void onAdRevenueListen(JAMAdInfo info) {

    }

    public void onVideoAdReward(JAMAdInfo info) {

    }

    public void onCheckedChanged() {

    }

    public void initStartSdk() {

    }

    public void chinaSDKCall(String id,String message, String data) {

    }


}
