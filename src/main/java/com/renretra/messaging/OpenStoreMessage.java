package com.renretra.messaging;

import android.content.Context;
import com.renretra.core.Logger;
import com.renretra.util.IntentUtil;
import org.json.JSONObject;

/**
 * A message that opens the store page its action names, or this app's own page.
 */
final class OpenStoreMessage extends MessageHandler {

    OpenStoreMessage(Context context, JSONObject payload) {
        super(context, payload);
    }

    @Override
    protected boolean isBlock() {
        return payload == null;
    }

    @Override
    protected void process() {
        if (isBlock()) {
            getListener().onBlock();
            return;
        }
        try {
            context.startActivity(IntentUtil.getOpenStoreIntent(context.getPackageName(), getPayloadAction()));
            getListener().onSuccess();
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            getListener().onError();
        }
    }
}
