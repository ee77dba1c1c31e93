/*
 * Plain fields filled from the remote rule data; JAMAdObject pairs one with a placement's show
 * count and last show time.
 */
package com.talrivel.ad.data;

import com.talrivel.model.JAMModelBase;

/**
 * The remote rules of one placement: Status 0 is off, Total 9999 is no cap, times in seconds,
 * AdType the type it may be swapped to.
 */
public class JAMAdConfigData extends JAMModelBase {
    public String CpPlaceId;
    public int Status;
    public int Total;
    public int ProtectionTime;
    public int CdTime;
    public int AdType;
    public int AdIdx;
}
