/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase is not served by
 * any registry here): the Service that push messages are delivered to. No server delivers any
 * here; whoever plays the messaging host calls onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
        Log.i("FirebaseMessaging", "notification message " + message.getData());
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
