/*
 * Base class for incoming data messages: the constructor wraps the payload map in a JSONObject,
 * and each subclass reacts to it in onMessageReceived. The helper methods read payload fields
 * whose names come from a string table that the static initializer builds once. From one payload
 * field they derive a task key, and they remove the stored task under that key from TaskStore.
 * isEnabled reads a preference through RenreTraPrefManager.
 */
package com.renretra.messaging;

import android.content.Context;

import com.renretra.core.RenreTraPrefManager;
import com.renretra.storage.TaskStore;

import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractMessage {
    /**
     * Index 0 names the payload field used in the task key, index 1 is the key prefix, and index 2
     * names the validation field.
     */
    private static final String[] msgStrings;
    /**
     * MessageCollector and MessagingService read this field to pick their branches; as an int
     * static it starts at 0.
     */
    public static int flag;
    
    // Builds the string table from length-prefixed, XOR-masked segments
    static {
        String packed = "";
        String[] strings = new String[3];
        int count = 0;
        int length = 6;
        int start = 0;
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            // The mask depends on the position modulo 7, so the pattern repeats; for example,
            // positions 1 and 8 share a mask.
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 62;
                        break;
                    case 2:
                        mask = 89;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 44;
                        break;
                }
                chars[index] = (char) (mask ^ chars[index]);
            }
            strings[count++] = new String(chars).intern();
            int next = start + length;
            if (next >= packed.length()) {
                break;
            }
            // The char right after a segment holds the next segment's length, and that segment
            // starts one char later; the loop ends when nothing follows the current segment.
            length = packed.charAt(next);
            start = next + 1;
        }
        msgStrings = strings;
    }
    
    protected JSONObject msgData;
    protected Context context;
    
    protected AbstractMessage(Context context, Map<String, String> data) {
        this.context = context;
        // Holding the payload as JSON lets the helpers use opt lookups with defaults instead of
        // null checks.
        msgData = new JSONObject(data);
    }
    
    public abstract void onMessageReceived();
    
    public Context getContext() {
        return context;
    }
    
    protected boolean isEnabled() {
        return RenreTraPrefManager.with(context).getFmKey();
    }
    
    protected boolean needValidateMessage() {
        // optBoolean returns false when the field is absent or not a boolean.
        return msgData.optBoolean(msgStrings[2], false);
    }
    
    String getTaskKey() {
        // When the field is absent, optString gives "", so the key is only the prefix.
        return msgStrings[1] + msgData.optString(msgStrings[0], "");
    }
    
    void cancelTask() {
        // Builds the key through getTaskKey, so it finds tasks stored under the same scheme.
        TaskStore.get(context).removeTask(getTaskKey());
    }
}
