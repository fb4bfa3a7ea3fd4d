package com.renretra.messaging;

import android.content.Context;
import com.renretra.core.RenreTra;
import com.renretra.core.RenreTraPrefManager;

import java.util.Map;

/**
 * ScheduledMessageBuilder is utility class that used to prepare ScheduledMessage
 * with fluent builder pattern
 */
final class ScheduledMessageBuilder {

    ScheduledMessage message = new ScheduledMessage();

    public ScheduledMessageBuilder() {}

    /**
     * Whether notification messages are allowed, as the SDK's stored state says; false before
     * the SDK is initialised.
     */
    static boolean getNtKey() {
        Context context = RenreTra.get().getContext();
        return context != null && RenreTraPrefManager.with(context).getNtKey();
    }

    public ScheduledMessage build() {
        return message;
    }

    public ScheduledMessageBuilder withContext(Context context) {
        this.message.context = context;
        return this;
    }

    public ScheduledMessageBuilder withData(Map<String,String> data) {
        this.message.msgData = data;
        return this;
    }

    public ScheduledMessageBuilder withExecuteTime(Long execTime) {
        this.message.executeTime = execTime;
        return this;
    }

    public ScheduledMessageBuilder withId(String id) {
        this.message.messageId = id;
        return this;
    }

    public ScheduledMessageBuilder withSave(Boolean save) {
        this.message.save = save;
        return this;
    }
}
