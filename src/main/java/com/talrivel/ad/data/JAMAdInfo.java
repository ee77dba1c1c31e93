/*
 * A pooled result record. Create takes one from ObjectPool, and Recycle or ToRecycle returns it.
 * clear resets every field so that a reused instance carries nothing from its last use.
 */
package com.talrivel.ad.data;

import com.talrivel.model.JAMModelBase;

import util.ObjectPool;

/**
 * One ad result for the listener and the game (JSON through toString). Pooled.
 */
public class JAMAdInfo extends JAMModelBase {
    public int mType;
    public int mStatus;
    public String mPlaceId;
    public String mAdPlatform;
    public boolean mIsReady;
    public String mNetWorkId;
    public double mRevenue;
    public String mFormat;
    public String ecpm;
    public String adSourceName;
    public String adUnitId;

    public static JAMAdInfo Create() {
        return (JAMAdInfo) ObjectPool.obtain(JAMAdInfo.class);
    }

    public static void Recycle(JAMAdInfo info) {
        ObjectPool.release(info);
    }

    public void ToRecycle() {
        Recycle(this);
    }

    @Override
    public void clear() {
        // Every field is reset here, so any new field must be cleared here as well.
        mType = mStatus = 0;
        mIsReady = false;
        mRevenue = 0;
        mPlaceId = mAdPlatform = mNetWorkId = mFormat = ecpm = adSourceName = adUnitId = null;
    }
}
