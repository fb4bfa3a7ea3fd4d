/*
 * Holds an ad unit id and an enabled flag for one interstitial source, filled in through the
 * chained setters of the nested Builder and then read through getters. If setEnabled is never
 * called, the result is disabled.
 */
package com.calrevel.interstitial.options;

public class MobVistaInterstitialOptions {
    private String adUnitId;
    private boolean enabled;

    public MobVistaInterstitialOptions(Builder builder) {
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

        public MobVistaInterstitialOptions build() {
            return new MobVistaInterstitialOptions(this);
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
