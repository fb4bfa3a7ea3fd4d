/*
 * Holds the read-only settings for one native ad source: an ad unit id, an on/off flag, separate
 * flags for app-install and content formats, and a device list. Values are gathered on the nested
 * Builder, whose setters return the builder for chaining, and build() copies them into a new
 * instance that exposes them only through getters.
 */
package com.calrevel.nativead.options;

import java.util.Collections;
import java.util.List;

public class AdMobNativeOptions {

    private String adUnitId;
    private boolean enabled;
    private boolean enabledAppInstall;
    private boolean enabledContent;
    private List<String> deviceList;

    /**
     * Copies each builder field as is, so the device list reference is shared with the builder and
     * later changes to that list show through getDeviceList().
     */
    public AdMobNativeOptions(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.enabled = builder.enabled;
        this.enabledAppInstall = builder.enabledAppInstall;
        this.enabledContent = builder.enabledContent;
        this.deviceList = builder.deviceList;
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

    public boolean isEnabledAppInstall() {
        return enabledAppInstall;
    }

    public boolean isEnabledContent() {
        return enabledContent;
    }

    public static class Builder {
        private String adUnitId;
        private boolean enabled;
        private boolean enabledAppInstall;
        private boolean enabledContent;
        private List<String> deviceList;

        /**
         * The source starts off, yet both formats start on, so setEnabled(true) alone turns on
         * both; the device list starts as the immutable Collections.emptyList() rather than null.
         */
        public Builder() {
            this.enabled = false;
            this.enabledAppInstall = true;
            this.enabledContent = true;
            this.adUnitId = "";
            this.deviceList = Collections.emptyList();
        }

        public AdMobNativeOptions build() {
            return new AdMobNativeOptions(this);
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

        public Builder setEnabledAppInstall(boolean enabledAppInstall) {
            this.enabledAppInstall = enabledAppInstall;
            return this;
        }

        public Builder setEnabledContent(boolean enabledContent) {
            this.enabledContent = enabledContent;
            return this;
        }
    }
}
