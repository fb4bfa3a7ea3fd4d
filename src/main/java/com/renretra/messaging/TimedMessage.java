package com.renretra.messaging;

import android.content.Context;
import java.util.Map;

/**
 * A push message that was kept for its time: when it runs, its stored copy goes.
 */
public class TimedMessage extends PushMessage {

    public TimedMessage(Context context, Map<String, String> data) {
        super(context, data);
    }

    @Override
    public void onMessageReceived() {
        cancelTask();
        super.onMessageReceived();
    }
}
