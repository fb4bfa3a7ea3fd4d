package com.renretra.messaging;

import android.content.Context;
import com.renretra.core.Logger;
import org.json.JSONObject;

/**
 * Handles one push message by its payload: {@link #process()} does the work unless
 * {@link #isBlock()} refuses it, and tells the listener how it went.
 */
abstract class MessageHandler {

    static final String TYPE_KEY = "type";
    static final String ACTION_KEY = "action";

    protected final Context context;
    protected final JSONObject payload;
    private MessageListener listener = new MessageListener() {
        @Override
        public void onSuccess() {
            Logger.info(getClass().getSimpleName() + " done");
        }

        @Override
        public void onBlock() {
            Logger.info(getClass().getSimpleName() + " blocked");
        }

        @Override
        public void onError() {
            Logger.warn(getClass().getSimpleName() + " failed");
        }
    };

    protected MessageHandler(Context context, JSONObject payload) {
        this.context = context;
        this.payload = payload;
    }

    protected abstract boolean isBlock();

    protected abstract void process();

    MessageListener getListener() {
        return listener;
    }

    void setListener(MessageListener listener) {
        this.listener = listener;
    }

    String getPayloadAction() {
        return payload == null ? null : payload.optString(ACTION_KEY, null);
    }
}
