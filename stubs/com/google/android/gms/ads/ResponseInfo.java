// Stand-in for the Google Mobile Ads SDK, which is not served: only the members this project calls.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class ResponseInfo {
    private final String adapterClassName;
    private final AdapterResponseInfo loadedAdapter;
    private final Bundle extras;

    ResponseInfo(String adapterClassName, AdapterResponseInfo loadedAdapter, Bundle extras) {
        this.adapterClassName = adapterClassName;
        this.loadedAdapter = loadedAdapter;
        this.extras = extras;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapter;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }

    public Bundle getResponseExtras() {
        return extras;
    }
}
