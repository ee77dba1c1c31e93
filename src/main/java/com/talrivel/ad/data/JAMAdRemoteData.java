/*
 * A single mutable field, attached to a unit through setAdRemoteData.
 */
package com.talrivel.ad.data;

/**
 * Remote mediation settings of one unit; mPreload 0 turns preloading off.
 */
public class JAMAdRemoteData {
    public int mPreload;
}
