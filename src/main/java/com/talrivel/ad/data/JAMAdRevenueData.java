/*
 * A pooled revenue record passed to the attribution trackers as a TrackEvent; clear resets it
 * before reuse, including the inherited eventType.
 */
package com.talrivel.ad.data;

import util.ObjectPool;
import tracking.TrackEvent;

/**
 * One ad revenue record for the attribution trackers. Pooled.
 */
public class JAMAdRevenueData extends TrackEvent {
    public String adPlatform;
    public String currency;
    public String currency_micro;
    public double revenue;
    public long revenue_micro;
    public String adUnitId;
    public String adFormat;
    public String adType;
    public String mAdPlaceId;
    public String networkName;
    public String adGroupId;
    public String impressionId;
    public String placementId;
    public String adPlacementName;

    /**
     * Take one from the pool, fill it in, and Recycle it once the trackers have used it.
     */
    public static JAMAdRevenueData Create() {
        return (JAMAdRevenueData) ObjectPool.obtain(JAMAdRevenueData.class);
    }

    public void Recycle() {
        ObjectPool.release(this);
    }

    @Override
    public void clear() {
        revenue = 0;
        revenue_micro = 0;
        // eventType is reset as well, so each reuse must set its type again, for example
        // AdRevenue.
        eventType = adPlatform = currency = currency_micro = adUnitId = adFormat = adType = mAdPlaceId = null;
        networkName = adGroupId = impressionId = placementId = adPlacementName = null;
    }
}
