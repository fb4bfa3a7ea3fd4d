/*
 * Keeps an ad unit id and an enabled flag for one native ad source; values are set on the chained
 * nested Builder and copied into an instance with getters only.
 */
package com.calrevel.nativead.options;

public class YeahMobiNativeOptions {

    private String adUnitId;
    private boolean enabled;

    public YeahMobiNativeOptions(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.enabled = builder.enabled;

    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public static class Builder {
        private boolean enabled;
        private String adUnitId;

        /**
         * Defaults give a disabled source with an empty ad unit id; the setters do no checks, so
         * null is stored too.
         */
        public Builder() {
            this.enabled = false;
            this.adUnitId = "";
        }

        public YeahMobiNativeOptions build() {
            return new YeahMobiNativeOptions(this);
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
