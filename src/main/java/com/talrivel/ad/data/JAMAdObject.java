/*
 * A mutable per-placement record; nothing in it updates the count or the time.
 */
package com.talrivel.ad.data;

/**
 * A placement's remote rules with its show count and last show time (ms).
 */
public class JAMAdObject {
    public JAMAdConfigData mAdConfigData;
    public int mCount;
    public long mLastTime;
}
