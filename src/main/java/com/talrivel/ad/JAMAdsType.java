/*
 * Declares the integer ad type codes that the manager routes on and compares against remote config
 * AdType values. Codes 200 to 204 form one block that the manager tests with a range check from
 * PicIcon to RewardedIcon, so another icon type only joins that routing if its code falls inside
 * the range. Icon_AppLuck, at 401, lies outside the range and is matched on its own.
 */
package com.talrivel.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time; the int constants stay usable as ordinary
 * compile-time values.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface JAMAdsType {
    //============================================================================广告类型=============================================================
    int AT_Banner_Bottom = 2;
    int AT_Banner_Top = 1;
    int AT_Interstitial = 3;
    int AT_RewardVideo = 4;
    int AT_Native = 5;
    int AT_Int_RewardVideo = 12;
    int AT_FullScreenVideo = 6;
    int AT_Banner_Native = 8;
    int AT_Banner_Native_Top = 9;
    int AT_Interactive = 11;
    int AT_Native_Int = 13;
    int AT_IntGraphic = 14;
    int AT_Splash = 7;
    int StarFavorSplash = 15;
    int CollapsibleBanner = 16;
    int CollapsibleBannerTop = 17;

    /**
     * The manager sends every code from PicIcon through RewardedIcon to the same icon module by
     * range, so these five codes must stay contiguous.
     */
    int PicIcon = 200;
    int FolderIcon = 201;
    int GifIcon = 202;
    int AudioIcon = 203;
    int RewardedIcon = 204;
    int Icon_AppLuck = 401;
    //============================================================================广告类型=============================================================

}
