/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk (sign-in and sharing, not served by
 * any registry here): a plain stand-in. Nothing here initialises the SDK, so it never reports
 * itself initialised.
 */
package com.facebook;

public final class FacebookSdk {

    public static boolean isInitialized() {
        return false;
    }
}
