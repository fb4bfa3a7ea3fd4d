/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served by any registry here): a
 * plain stand-in. A load reports on the main thread a plain ad built from its own placement id,
 * or an error for an empty one; shows, impressions and clicks report through the listener the
 * code hands in.
 */
package com.facebook.ads;

public class AdError {

    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
