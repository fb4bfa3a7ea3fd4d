/*
 * Carries the settings for one interstitial ad source, an ad unit id and an enabled flag, set
 * through the nested Builder and read through getters. Unset values default to disabled and the
 * Builder's initial id. Each build call makes a new instance from the Builder's current values, so
 * one Builder can produce several.
 */
package com.calrevel.interstitial.options;

public final class FANInterstitialOptions {
    private String adUnitId;
    private boolean enabled;

    public FANInterstitialOptions(FANInterstitialOptions.Builder builder) {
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

        public FANInterstitialOptions build() {
            return new FANInterstitialOptions(this);
        }

        public FANInterstitialOptions.Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public FANInterstitialOptions.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
