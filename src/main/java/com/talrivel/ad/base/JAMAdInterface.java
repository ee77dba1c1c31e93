/*
 * Holds the per-unit state that the ad hooks update. onLoad sets mIsLoading, and the SDK load
 * callbacks clear it while setting or clearing mIsLoaded; closes and failures move mAdStatus to
 * Ad_Close. Loads are never started directly: onInitLoad, CheckStatus and tryLoadAd post messages
 * keyed by mMapKey through mAdBase. So setAdBase and SetMapKey must be called before any of them.
 */
package com.talrivel.ad.base;

import android.app.Activity;

import com.talrivel.ad.JAMAdsStatus;
import com.talrivel.ad.JAMAdsType;
import com.talrivel.ad.data.JAMAdParam;
import com.talrivel.ad.data.JAMAdParamUnit;
import com.talrivel.ad.data.JAMAdRemoteData;
import com.talrivel.util.debug.JAMDebug;

import java.util.List;

import util.StringUtils;
import utils.TaskScheduler;

/**
 * One ad unit of one type, created from a config entry by JAMAdBase.creatorAd. Subclasses drive
 * the network's ad object and report its callbacks through the onAd* hooks, which keep the
 * loaded/loading/status state here; init and load requests go as messages through the base.
 */
public abstract class JAMAdInterface {
    // Message actions, as JAMAdBase maps them to message ids
    static final String ACTION_INIT = "52efac29eef228310677fab0b8d2656b";
    static final String ACTION_LOAD = "6059534de670542dbe86d19abc988df1";

    public Activity mActivity;
    public JAMAdParamUnit mParamAd;
    public JAMAdParamUnit mParamAd2;
    public int mType;
    public int mIdx;
    public String mMapKey;
    // 0: init at start only when a load was asked for, 1: init at start, 2: init on first show
    public int AutoInit;
    // 0: load the next ad on close, 1: on display
    public int mLoadingTiming;
    /**
     * Starts as Ad_None; the hooks in this class only ever move it to Ad_Close, and any other
     * state comes through setAdStatus.
     */
    public JAMAdsStatus mAdStatus = JAMAdsStatus.Ad_None;
    public String mPlaceId;
    public String mAdUnitId;
    public String mNetworkName;
    public boolean mIsInit;
    public boolean mIsLoaded;
    public boolean mIsLoading;
    /**
     * Set by updateCd from TaskScheduler.now; checkCd here does not read it.
     */
    public long mShowTime;
    public List<Object> mCacheAd;
    protected JAMAdBase mAdBase;
    protected JAMAdRemoteData mAdRemoteData;

    /**
     * Only the activity, the unit entry and the type are set here; the index, the map key and the
     * ad base come through their setters afterwards.
     */
    public JAMAdInterface(Activity activity, JAMAdParamUnit paramAd, int adType) {
        mActivity = activity;
        mParamAd = paramAd;
        mType = adType;
    }

    public void SetIdx(int idx) {
        mIdx = idx;
    }

    public void SetMapKey(String mapKey) {
        mMapKey = mapKey;
    }

    public void setAdBase(JAMAdBase adBase) {
        mAdBase = adBase;
    }

    public abstract void initAd();

    public abstract void loadAd();

    public abstract boolean isReady(int source, String placeId);

    public abstract void showAd(String placeId);

    // Puts the loaded ad on screen
    protected void showAd() {
    }

    public void showAd(JAMAdParam param) {
        // Uses only the request's placement; the position and size in the param are not used here.
        showAd(param.mCpPlaceId);
    }

    public boolean isReady() {
        // Asks with source 0 and the unit's own mPlaceId.
        return isReady(0, mPlaceId);
    }

    public void closeAd() {
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    protected void reset() {
    }

    // A pending show waited too long for an ad
    protected void OnAdShowFailed() {
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    public String getAdUnitId() {
        // An id set through setAdUnitId takes precedence; otherwise the config entry's Value is
        // used.
        return StringUtils.isEmpty(mAdUnitId) ? mParamAd.Value : mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        // Null or empty ids are ignored, so an override cannot be cleared back to the config value
        // through this method.
        if (!StringUtils.isEmpty(adUnitId)) {
            mAdUnitId = adUnitId;
        }
    }

    public JAMAdRemoteData getAdRemoteData() {
        return mAdRemoteData;
    }

    public void setAdRemoteData(JAMAdRemoteData data) {
        mAdRemoteData = data;
    }

    public void setAdStatus(JAMAdsStatus status) {
        mAdStatus = status;
    }

    public int getPreloadCount() {
        // At least one ad is always kept loaded; for example, Requests of 0 or less gives 1, and
        // Requests 3 gives 3.
        return Math.max(mParamAd.Requests, 1);
    }

    // Loads again when an initialised unit has neither an ad nor a load under way
    public void CheckStatus() {
        // All three checks are needed: an uninitialised unit cannot load, and a loaded or loading
        // one must not request again.
        if (mIsInit && !mIsLoaded && !mIsLoading) {
            tryLoadAd(0);
        }
    }

    public void onInitLoad() {
        onInitLoad(false);
    }

    // Asks for the unit's init when it has none yet; forced, an idle unit also loads
    public void onInitLoad(boolean force) {
        if (!mIsInit) {
            // The init message is posted with delay 0; a forced load is not queued in the same
            // call and needs a later call once init has set mIsInit.
            mAdBase.sendMessageDelayed(mMapKey, ACTION_INIT, mType, 0);
        } else if (force && !mIsLoaded && !mIsLoading) {
            tryLoadAd(0);
        }
    }

    // Delay in milliseconds; negative loads at once
    public void tryLoadAd(long delay) {
        // Clamping turns a delay of -100 into 0; the load itself runs when the base handles the
        // message.
        mAdBase.sendMessageDelayed(mMapKey, ACTION_LOAD, mType, Math.max(delay, 0));
    }

    public void setUserAdEntity() {
    }

    public boolean checkShowEdStatus() {
        // True only while the status is Ad_Show.
        return mAdStatus == JAMAdsStatus.Ad_Show;
    }

    // New users are not held back from ads unless a subclass says so
    public boolean checkNewUser() {
        return false;
    }

    // No unit cool-down is configured, so it has always passed; the placement rules keep theirs
    public boolean checkCd() {
        return true;
    }

    public void updateCd() {
        mShowTime = TaskScheduler.now();
    }

    protected void onLoad() {
        // Subclasses call this when a request starts, so CheckStatus and a forced onInitLoad do
        // not queue a second load.
        mIsLoading = true;
    }

    protected void onLoadBefore() {
        JAMDebug.LogD("jam_ad", mMapKey, " request ", getAdUnitId());
    }

    protected void onAdShow() {
    }

    protected void onAdShowReady() {
    }

    protected void onAdClose() {
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    protected void onAdSdkLoaded(String network) {
        mNetworkName = network;
        // Marks the ad as ready and the request as over, keeping the network name from the SDK
        // callback.
        mIsLoaded = true;
        mIsLoading = false;
    }

    protected void onAdSdkLoadFailed(String code, String msg) {
        // Clears both flags so that a later CheckStatus or forced onInitLoad can request again.
        mIsLoaded = false;
        mIsLoading = false;
    }

    protected void onAdSdkImpression(String network, double value) {
        JAMDebug.LogD("jam_ad", mMapKey, " impression ", network);
    }

    protected void onSdkImpressionFailed(String network, String code, String msg) {
        // A failed impression ends the show the same way a close does.
        mAdStatus = JAMAdsStatus.Ad_Close;
    }

    protected void onAdSdkClick(String network) {
        JAMDebug.LogD("jam_ad", mMapKey, " click ", network);
    }

    protected void onAdSdkClose(String network) {
        onAdSdkClose(network, false);
    }

    // A full-screen ad is gone once closed; a banner's close only ends a click-through
    protected void onAdSdkClose(String network, boolean rewarded) {
        // Banner types, collapsible ones included, keep their status; for example, a bottom banner
        // stays as it was, while an interstitial becomes Ad_Close.
        if (mType != JAMAdsType.AT_Banner_Bottom && mType != JAMAdsType.AT_Banner_Top
                && mType != JAMAdsType.CollapsibleBanner && mType != JAMAdsType.CollapsibleBannerTop) {
            mAdStatus = JAMAdsStatus.Ad_Close;
        }
    }

    protected void onAdSdkRevenue(String network, double revenue) {
        JAMDebug.LogD("jam_ad", mMapKey, " revenue ", String.valueOf(revenue));
    }

    public void onAdSdkRewarded(String network) {
        JAMDebug.LogD("jam_ad", mMapKey, " rewarded ", network);
    }
}
