/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase is not served by any
 * registry here): a received push message with its data payload and, when it has one, its
 * notification part.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {
    }

    private final Map<String, String> data;
    private final long sentTime;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, long sentTime, Notification notification) {
        this.data = new HashMap<String, String>(data);
        this.sentTime = sentTime;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Notification getNotification() {
        return notification;
    }
}
