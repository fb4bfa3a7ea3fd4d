/*
 * Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own unit
 * id, or an error for an empty unit id; shows, impressions and clicks report through the
 * listener the code hands in.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /** Every ad of the stand-in is a test ad, so test devices change nothing. */
    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
