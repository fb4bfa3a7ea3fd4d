package com.renretra.messaging;

import android.content.Context;
import android.text.TextUtils;
import com.renretra.core.Logger;
import com.renretra.task.JobExecutor;
import com.renretra.util.DataUtil;
import org.json.JSONObject;

/**
 * A message that starts the SDK job its action names, with the payload as the job's extras.
 */
final class KeyedJobMessage extends MessageHandler {

    KeyedJobMessage(Context context, JSONObject payload) {
        super(context, payload);
    }

    @Override
    protected boolean isBlock() {
        return TextUtils.isEmpty(getPayloadAction());
    }

    @Override
    protected void process() {
        if (isBlock()) {
            getListener().onBlock();
            return;
        }
        try {
            JobExecutor.startJobWithNetwork(getPayloadAction(), DataUtil.json2Bundle(payload.toString()));
            getListener().onSuccess();
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            getListener().onError();
        }
    }
}
