/*
 * A pooled request object. clear resets all fields, so a pooled instance always starts empty.
 * cloneAdParam copies every field into a fresh pooled instance, so the copy can be recycled on its
 * own.
 */
package com.talrivel.ad.data;

import com.talrivel.model.JAMModelBase;

import util.ObjectPool;

/**
 * A game's ad request: type, placement and, for natives, position and size. Pooled: get one from
 * Create and hand it back with Recycle.
 */
public class JAMAdParam extends JAMModelBase {
    public int mType;
    public String mCpPlaceId;
    public int mParamIdx;
    public int mPosX;
    public int mPosY;
    public int mWidth;
    public int mHeight;
    public int mGameCount;
    public int mRoundCount;
    public int mStage;

    public static JAMAdParam Create() {
        return (JAMAdParam) ObjectPool.obtain(JAMAdParam.class);
    }

    /**
     * After Recycle the instance may be handed out again, so no reference to it may be kept.
     */
    public void Recycle() {
        ObjectPool.release(this);
    }

    /**
     * The copy is a separate pooled object that needs its own Recycle.
     */
    public JAMAdParam cloneAdParam() {
        JAMAdParam p = Create();
        p.mType = mType;
        p.mCpPlaceId = mCpPlaceId;
        p.mParamIdx = mParamIdx;
        p.mPosX = mPosX;
        p.mPosY = mPosY;
        p.mWidth = mWidth;
        p.mHeight = mHeight;
        p.mGameCount = mGameCount;
        p.mRoundCount = mRoundCount;
        p.mStage = mStage;
        return p;
    }

    @Override
    public void clear() {
        // Zeroes every int and the placement; clear and cloneAdParam must cover the same fields.
        mType = mParamIdx = mPosX = mPosY = mWidth = mHeight = mGameCount = mRoundCount = mStage = 0;
        mCpPlaceId = null;
    }
}
