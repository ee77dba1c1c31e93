package com.talrivel.model;

import i6.c_2;

/**
 * The annotation names repeat the Java field names, m prefix included.
 */
public class JAMDeepLinkData extends JAMModelBase {
    @c_2(name = "mDeeplink")
    public String mDeeplink;
    @c_2(name = "mIsDeferred")
    public boolean mIsDeferred;
    @c_2(name = "mPassthrough")
    public String mPassthrough;
}
