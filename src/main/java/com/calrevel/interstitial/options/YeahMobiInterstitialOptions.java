/*
 * Bundles an ad unit id and an enabled flag for one interstitial source. The nested Builder
 * collects them with chainable setters, build copies them into a new instance, and the instance
 * only exposes getters. Without setEnabled(true) the built options stay disabled.
 */
package com.calrevel.interstitial.options;

public class YeahMobiInterstitialOptions {
    private String adUnitId;
    private boolean enabled;

    public YeahMobiInterstitialOptions(Builder builder) {
        adUnitId = builder.adUnitId;
        enabled = builder.enabled;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        private boolean enabled = false;
        private String adUnitId = "";

        public Builder() {}

        public YeahMobiInterstitialOptions build() {
            return new YeahMobiInterstitialOptions(this);
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
