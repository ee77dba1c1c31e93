/*
 * Wraps a Singular SDK SingularAdData in a pooled event object so ad revenue data can be filled,
 * passed on and then reused. Create takes an instance from ObjectPool, and setSingularAdData and
 * the with* methods fill the wrapped data. recycle empties that data and returns the wrapper to
 * the pool. GetSingularAdData hands out the wrapped object itself, so recycle must come after its
 * last use.
 */
package com.talrivel.singular;

import com.talrivel.util.debug.JAMDebug;
import com.singular.sdk.SingularAdData;

import java.util.Iterator;

import org.json.JSONException;

import event.BaseEvent;

import util.ObjectPool;

public class JAMSingularData extends BaseEvent {

    private final SingularAdData singularAdData;

    public static JAMSingularData Create() {
        return (JAMSingularData) ObjectPool.obtain(JAMSingularData.class);
    }

    public JAMSingularData() {
        singularAdData = new SingularAdData("", "", 0.0);
    }

    public SingularAdData GetSingularAdData() {
        return singularAdData;
    }

    /**
     * Keys are removed through the iterator before release, so the next Create gets an empty data
     * object; a failure while clearing is logged and the wrapper is still released.
     */
    public void recycle() {
        try {

            Iterator<String> it = singularAdData.keys();
            while (it.hasNext()) {
                it.next();
                it.remove();
            }
        } catch (Exception e) {
            JAMDebug.LogE("jam_singular", e);
        }
        ObjectPool.release(this);
    }

    /**
     * Revenue, currency and platform are each written under two keys. If a put throws, for example
     * when org.json rejects a NaN or infinite revenue, the keys written before it stay set and the
     * error is only logged.
     */
    public void setSingularAdData(String ad_platform, String currency, double revenue) {
        try {
            singularAdData.put("ad_platform", ad_platform);// Specify ad_platform
            singularAdData.put("ad_currency", currency); // Specify currency
            singularAdData.put("ad_revenue", revenue); // Specify revenue
            singularAdData.put("r", revenue); // Specify revenue
            singularAdData.put("pcc", currency); // Specify currency
            singularAdData.put("is_admon_revenue", true);
            singularAdData.put("is_revenue_event", true);
            singularAdData.put("ad_mediation_platform", ad_platform);

        } catch (JSONException e) {
            JAMDebug.LogE("jam_singular", "Error in constructing ad data" + e);
        }
    }

    /**
     * Each with* method forwards its value to the SingularAdData method of the same name and
     * catches nothing.
     */
    public void withAdGroupId(String adGroupId) {
        singularAdData.withAdGroupId(adGroupId);
    }

    public void withAdGroupName(String adGroupName) {
        singularAdData.withAdGroupName(adGroupName);
    }

    public void withAdGroupPriority(String adGroupPriority) {
        singularAdData.withAdGroupPriority(adGroupPriority);
    }

    public void withAdGroupType(String adGroupType) {
        singularAdData.withAdGroupType(adGroupType);
    }

    public void withAdPlacementName(String adPlacementName) {
        singularAdData.withAdPlacementName(adPlacementName);
    }

    public void withAdType(String adType) {
        singularAdData.withAdType(adType);
    }

    public void withAdUnitId(String adUnitId) {
        singularAdData.withAdUnitId(adUnitId);
    }

    public void withAdUnitName(String adUnitName) {
        singularAdData.withAdUnitName(adUnitName);
    }

    public void withImpressionId(String impressionId) {
        singularAdData.withImpressionId(impressionId);
    }

    public void withNetworkName(String networkName) {
        singularAdData.withNetworkName(networkName);
    }

    public void withPlacementId(String placementId) {
        singularAdData.withPlacementId(placementId);
    }

    public void withPrecision(String precision) {
        singularAdData.withPrecision(precision);
    }

}
