package com.renretra.messaging;

import android.content.Context;
import com.renretra.core.Logger;
import java.util.Map;

/**
 * A push data message: handled at once by the handler its type names, when messages are enabled.
 */
public class PushMessage extends AbstractMessage {

    public PushMessage(Context context, Map<String, String> data) {
        super(context, data);
    }

    @Override
    public void onMessageReceived() {
        if (!isEnabled()) {
            return;
        }
        try {
            MessageHandlerFactory.createHandler(msgData.optString(MessageHandler.TYPE_KEY), context, msgData).process();
        } catch (RuntimeException e) {
            Logger.error(e.getMessage(), e);
        }
    }
}
