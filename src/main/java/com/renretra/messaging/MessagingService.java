/*
 * Firebase messaging service that routes each data payload to an AbstractMessage subclass chosen
 * by a type field. onMessageReceived sends the data part and the notification part to separate
 * handlers. onDataPayloadReceived finds the handler class in a map, builds a message id, and
 * writes the class name into the payload. It then either schedules the message for a later time
 * and stops, or stores it as a Task if needed. In that second case it creates the handler by
 * reflection and calls its onMessageReceived. The constructor registers the built-in handlers, and
 * registerMessageHandler can add more or replace them.
 */
package com.renretra.messaging;

import android.content.Context;
import android.text.TextUtils;

import com.renretra.core.Logger;
import com.renretra.storage.Task;
import com.renretra.storage.TaskStore;
import com.renretra.util.DataUtil;
import com.renretra.util.DateUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Indexes 0, 2, 5 and 6 name payload fields (type, validation, id check, id value), 1 and 4
     * are log texts, 3 names the field that receives the handler class, and 7 is the id prefix.
     */
    private static final String[] msgStrings;
    /**
     * Maps type keys to handler classes; ConcurrentHashMap refuses null keys and values in put.
     */
    private Map<String, Class<? extends AbstractMessage>> handlers;
    
    // Builds the string table from two packed sources of length-prefixed, XOR-masked segments
    static {
        String[] strings = new String[8];
        int count = 0;
        String packed = "";
        int length = 8;
        int start = 0;
        // The table fills from two packed sources in turn; the second starts with a segment length
        // of 6.
        boolean secondPart = false;
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 58;
                        break;
                    case 1:
                        mask = 64;
                        break;
                    case 2:
                        mask = 49;
                        break;
                    case 3:
                        mask = 35;
                        break;
                    case 4:
                        mask = 16;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[index] = (char) (mask ^ chars[index]);
            }
            strings[count++] = new String(chars).intern();
            int next = start + length;
            if (next < packed.length()) {
                length = packed.charAt(next);
                start = next + 1;
            } else if (!secondPart) {
                packed = "";
                length = 6;
                start = 0;
                secondPart = true;
            } else {
                break;
            }
        }
        msgStrings = strings;
    }
    
    public MessagingService() {
        handlers = new ConcurrentHashMap<>();
        // Registering here makes the built-in handlers available before any message is delivered.
        registerDefaultHandlers();
    }
    
    private void registerDefaultHandlers() {
        handlers.put("", PushMessage.class);
        handlers.put("", TimedMessage.class);
        handlers.put("", CustomMessage.class);
    }
    
    protected void onDataPayloadReceived(RemoteMessage message) {
        Logger.info(msgStrings[4]);
        Map<String, String> data = message.getData();
        int flag = AbstractMessage.flag;
        String msgType = data.get(msgStrings[0]);
        Class<? extends AbstractMessage> handlerClass = handlers.get(msgType);
        // With flag 0, a type with no registered handler is logged and the message is dropped.
        if (flag == 0 && handlerClass == null) {
            Logger.error(msgStrings[1]);
            return;
        }
        try {
            Object validateValue = flag == 0 ? data.get(msgStrings[2]) : handlerClass;
            // parseBoolean is true only for "true", ignoring case, so a missing or null value
            // gives false.
            boolean needValidateMessage = Boolean.parseBoolean((String) validateValue);
            StringBuilder builder = new StringBuilder().append(msgStrings[7]);
            String retVal = data.get(msgStrings[5]);
            Serializable idSuffix;
            // With flag 0, an empty id-check field makes the suffix the current time in
            // milliseconds; otherwise the suffix is the id-value field, and a missing value is
            // appended as "null".
            if (flag == 0 && TextUtils.isEmpty(retVal)) {
                idSuffix = System.currentTimeMillis();
            } else {
                if (flag == 0) {
                    retVal = data.get(msgStrings[6]);
                }
                idSuffix = retVal;
            }
            String id = builder.append(idSuffix).toString();
            // Adding the handler class name to the payload keeps it in the data that is scheduled
            // or saved.
            data.put(msgStrings[3], handlerClass.getName());
            // Adds 10000 ms to the sent time before DateUtil converts it; a message sent at T
            // gives T+10000 as input.
            long creationMiliSec = DateUtil.convertToLocalTime(message.getSentTime() + 10000L);
            Date now = new Date();
            boolean needSave = needValidateMessage;
            if (flag == 0) {
                // Messages whose time is still ahead are scheduled instead of handled now
                if (needValidateMessage && creationMiliSec > now.getTime()) {
                    new ScheduledMessageBuilder().withId(id).withContext(this).withData(data)
                            .withSave(TextUtils.equals(msgType, "")).withExecuteTime(creationMiliSec)
                            .build().schedule();
                    return;
                }
                // When the message is handled now, saving depends only on the type match, not on
                // the validation field.
                needSave = TextUtils.equals(msgType, "");
            }
            if (needSave) {
                // Stores the id, the payload as JSON text, the current time and 0.
                Task task = new Task(id, DataUtil.map2Json(data).toString(), now, 0);
                TaskStore.get(this).upsertTask(task);
            }
            // The handler needs a (Context, Map) constructor; failures from reflection or the
            // handler are caught and printed, and the message is lost.
            AbstractMessage msgObj = handlerClass.getDeclaredConstructor(Context.class,
                    Map.class).newInstance(this, data);
            msgObj.onMessageReceived();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
    
    @Override public void onMessageReceived(RemoteMessage remoteMessage) {
        // One message can go through both handlers when it has both a data part and a notification
        // part.
        if (!remoteMessage.getData().isEmpty()) {
            onDataPayloadReceived(remoteMessage);
        }
        if (remoteMessage.getNotification() != null) {
            onNotificationReceived(remoteMessage);
        }
    }
    
    protected void onNotificationReceived(RemoteMessage remoteMessage) {
        // Notification parts get the Firebase base class's default handling.
        super.onMessageReceived(remoteMessage);
    }
    
    public void registerMessageHandler(String key,
                                       Class<? extends AbstractMessage> handler) {
        // A handler already registered under this key is replaced.
        this.handlers.put(key, handler);
    }
}
