// Stand-in for the Google Mobile Ads SDK, which is not served: only the members this project calls.
package com.google.ads.mediation.admob;

/** The AdMob network's own adapter: its class keys the network extras of an AdRequest. */
public final class AdMobAdapter {
}
