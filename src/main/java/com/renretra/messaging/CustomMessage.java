/*
 * Concrete message type that keeps the payload and does nothing when received.
 */
package com.renretra.messaging;

import android.content.Context;

import java.util.Map;

public class CustomMessage extends AbstractMessage {
    public CustomMessage(Context context, Map<String, String> data) {
        super(context, data);
    }
    
    @Override public void onMessageReceived() {}
}
