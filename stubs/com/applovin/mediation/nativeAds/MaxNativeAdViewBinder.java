// Stand-in for the AppLovin MAX SDK, which is not served: only the members this project calls.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    final int layoutResId;
    /**
     * These ids are set by the builder but never read, so those views stay empty.
     */
    int titleId;
    int bodyId;
    int advertiserId;
    int iconId;
    int mediaId;
    int optionsId;
    int starRatingId;
    int callToActionId;

    private MaxNativeAdViewBinder(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public static class Builder {
        private final MaxNativeAdViewBinder b;

        public Builder(int layoutResId) {
            b = new MaxNativeAdViewBinder(layoutResId);
        }

        public Builder setTitleTextViewId(int id) {
            b.titleId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            b.bodyId = id;
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            b.advertiserId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            b.iconId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            b.mediaId = id;
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            b.optionsId = id;
            return this;
        }

        public Builder setStarRatingContentViewGroupId(int id) {
            b.starRatingId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            b.callToActionId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return b;
        }
    }
}
