/*
 * Carries an ad unit id and an enabled flag for one native ad source; the nested Builder collects
 * both with chained setters and build() copies them into a read-only instance.
 */
package com.calrevel.nativead.options;

public class MobVistaNativeOptions {

    private String adUnitId;
    private boolean enabled;

    public MobVistaNativeOptions(Builder builder) {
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
         * Until the setters are called, build() yields a disabled source whose ad unit id is the
         * empty string, never null.
         */
        public Builder() {
            this.enabled = false;
            this.adUnitId = "";
        }

        public MobVistaNativeOptions build() {
            return new MobVistaNativeOptions(this);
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
