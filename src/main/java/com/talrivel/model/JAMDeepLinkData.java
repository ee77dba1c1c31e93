/*
 * Carries a deep link, whether it was deferred, and its passthrough text under fixed JSON names.
 */
package com.talrivel.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class JAMDeepLinkData extends JAMModelBase {
    @JSONField(name = "mDeeplink")
    public String mDeeplink;
    @JSONField(name = "mIsDeferred")
    public boolean mIsDeferred;
    @JSONField(name = "mPassthrough")
    public String mPassthrough;
}
