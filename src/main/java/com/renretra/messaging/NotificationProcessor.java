package com.renretra.messaging;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.renretra.core.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * {@link com.renretra.messaging.NotificationProcessor} implementation of {@link com.renretra.messaging.MessageHandler}
 * for notification messages.
 *
 * @see com.renretra.messaging.MessageHandler
 */
final class NotificationProcessor extends MessageHandler {
    static Map<String,Integer> iconResources;
    private final static String[] stringTable;


    @Override
    protected boolean isBlock() {
        try{
            if(!hasNtKey()){
                Logger.error(stringTable[18]);
                return true;
            }
            if (null == payload || payload.length() <= 0){
                Logger.error(stringTable[18]);
                return true;
            }
            if (!TextUtils.isEmpty(getPayloadAction())
                    && (TextUtils.equals(getPayloadAction(), stringTable[16]) || TextUtils
                    .equals(getPayloadAction(), stringTable[5])))
                return false;
            Logger.error(stringTable[6]);
            return true;
        }catch (RuntimeException e){
            throw e;
        }
    }

    // Decodes the string table in chunks and fills the icon map once decoding is done.
    static{
        String[] decoded = new String[19];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u000e';
        int end = -1;
        decode: while (true) {
            int start = end + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int xored;
                if (charCount <= 1) {
                    xored = 0;
                } else {
                    xored = 1;
                }
                while (true) {
                    if (xored != 0) {
                        if (charCount <= pos) {
                            String value = new String(chars).intern();
                            int nextCount;
                            int nextEnd;
                            switch (stage) {
                                case 0:
                                    {
                                        nextCount = count + 1;
                                        decoded[count] = value;
                                        nextEnd = start + chunkLength;
                                        if (nextEnd < encodedLength) {
                                            chunkLength = encoded.charAt(nextEnd);
                                            break;
                                        }
                                        stringTable = decoded;
                                        iconResources = new HashMap<String, Integer>();
                                        iconResources.put(stringTable[9], android.R.drawable.btn_star_big_on);
                                        iconResources.put(stringTable[8], android.R.drawable.ic_popup_reminder);
                                        iconResources.put(stringTable[10], android.R.drawable.presence_away);
                                        iconResources.put(stringTable[3], android.R.drawable.sym_action_chat);
                                        iconResources.put(stringTable[15], android.R.drawable.ic_dialog_alert);
                                        iconResources.put(stringTable[11], android.R.drawable.ic_menu_gallery);
                                        iconResources.put(stringTable[2], android.R.drawable.ic_menu_camera);
                                        iconResources.put(stringTable[1], android.R.drawable.ic_dialog_email);
                                        iconResources.put(stringTable[14], android.R.drawable.sym_def_app_icon);
                                        break decode;
                                    }
                                default:
                                    nextCount = count + 1;
                                    decoded[count] = value;
                                    end = start + chunkLength;
                                    if (end < encodedLength) {
                                        chunkLength = encoded.charAt(end);
                                        count = nextCount;
                                        continue decode;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '\u0011';
                                    nextEnd = -1;
                                    break;
                            }
                            start = nextEnd + 1;
                            chunk = encoded.substring(start, start + chunkLength);
                            count = nextCount;
                            stage = 0;
                            break;
                        }
                        xored = 0;
                        continue;
                    }
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char original = buffer[pos];
                        int key;
                        switch (keyIndex % 7) {
                            case 0:
                                key = 74;
                                break;
                            case 1:
                                key = 24;
                                break;
                            case 2:
                                key = 79;
                                break;
                            case 3:
                                key = 125;
                                break;
                            case 4:
                                key = 86;
                                break;
                            case 5:
                                key = 73;
                                break;
                            default:
                                key = 5;
                                break;
                        }
                        buffer[pos] = (char) (key ^ original);
                        pos = keyIndex + 1;
                        if (charCount != 0) {
                            xored = 1;
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = charCount;
                    }
                }
            }
        }
    }

    private void setNotificationExtras(Notification notification) {
        try {
            Object receiverObj = Class.forName(stringTable[12]).newInstance();
            Field receiverField = receiverObj.getClass().getDeclaredField(stringTable[0]);
            receiverField.setAccessible(true);
            receiverField.set(receiverObj, true);
            Field extrasField = notification.getClass().getField(stringTable[17]);
            extrasField.setAccessible(true);
            extrasField.set(notification, receiverObj);
        } catch (Exception e) {
            Logger.error(stringTable[4], e.getCause());
        }
    }

    private boolean hasNtKey() {
        return ScheduledMessageBuilder.getNtKey();
    }

    private boolean anyEmpty(String...strings){
        try {
            for (String s : strings) {
                if (TextUtils.isEmpty(s))
                    return true;
            }
        } catch (RuntimeException e) {
            throw e;
        }
        return false;
    }

    protected NotificationProcessor(Context context, JSONObject payload) {
        super(context, payload);
    }

    @Override
    protected void process() {
        int flag = AbstractMessage.flag;
        if(flag==0 && !isBlock()){
            MessageNotification messageNotification = new MessageNotification(this, payload);
            try {
                if (flag==0 && messageNotification.matchesKeywords()) {
                    Logger.error(stringTable[13]);
                    getListener().onError();
                } else if (flag==0 && messageNotification.hasNoPayload()) {
                    Logger.error(stringTable[7]);
                    getListener().onError();
                } else {
                    messageNotification.show();
                    getListener().onSuccess();
                }
            } catch (RuntimeException e) {
                throw e;
            }
        }else {
            getListener().onBlock();
        }
    }
}
