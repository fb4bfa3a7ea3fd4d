/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase is not served by any
 * registry here): a plain stand-in that logs the topics it is asked for and contacts no server.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribeToTopic " + topic);
    }
}
