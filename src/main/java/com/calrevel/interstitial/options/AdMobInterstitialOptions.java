/*
 * Carries the settings for one interstitial ad source: an ad unit id, an enabled flag and a list
 * of device strings. The nested Builder fills them in and the built object only exposes getters. A
 * Builder used with no setter calls produces a disabled instance.
 */
package com.calrevel.interstitial.options;

import java.util.Collections;
import java.util.List;

public class AdMobInterstitialOptions {
    private String adUnitId;
    private boolean enabled;
    private List<String> deviceList;

    public AdMobInterstitialOptions(Builder builder) {
        adUnitId = builder.adUnitId;
        enabled = builder.enabled;
        // The list reference is stored as given, so later changes to the caller's list show
        // through getDeviceList.
        deviceList = builder.deviceList;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        private boolean enabled = false;
        private String adUnitId = "";
        /**
         * Collections.emptyList() is immutable, so a caller must not add to the default list
         * unless setDeviceList replaced it.
         */
        private List<String> deviceList = Collections.emptyList();

        public Builder() {}

        public AdMobInterstitialOptions build() {
            return new AdMobInterstitialOptions(this);
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setDeviceList(List<String> deviceList) {
            this.deviceList = deviceList;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
