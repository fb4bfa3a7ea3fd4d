/*
 * Holds an ad unit id and an on/off flag for one native ad source, set through the chained nested
 * Builder and read back through getters once build() has copied them.
 */
package com.calrevel.nativead.options;

public final class FANNativeOptions {

    private String adUnitId;
    private boolean enabled;

    public FANNativeOptions(Builder builder) {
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
         * Starts disabled with an empty ad unit id; the setters store any value they are given,
         * null included.
         */
        public Builder() {
            this.enabled = false;
            this.adUnitId = "";
        }

        public FANNativeOptions build() {
            return new FANNativeOptions(this);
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
