package com.renretra.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renretra.storage.KeyValueStore;

/**
 * Stores a timestamp for the package named in a matching package broadcast.
 *
 */
public class PackageReceiver extends BroadcastReceiver {
    private final static String[] stringTable;
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean goBack = TaskService.toggled;
        if(goBack || intent!=null) {
            String packageName = null;
            boolean accept = TextUtils.isEmpty(intent.getAction());
            try {
                if (!goBack) {
                    if (accept)
                        return;
                    accept = intent.getAction().equals(stringTable[1]);
                }
                if(!accept)
                    return;
                packageName = intent.getDataString();
                packageName = packageName.substring(packageName.indexOf("") + 1);
                KeyValueStore.get().put(packageName, stringTable[0] + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Decodes the string table in chunks.
    static{
        String[] decoded = new String[2];
        int count = 0;
        int encodedLength = "".length();
        int end = -1;
        char chunkLength = '\u0002';
        decode: while (true) {
            int start = end + 1;
            char[] chars = "".substring(start, start + chunkLength)
                    .toCharArray();
            int charCount = chars.length;
            int pos = 0;
            int xored;
            if (charCount <= 1) {
                xored = 0;
            } else {
                xored = 1;
            }
            while (true) {
                if (xored == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char original = buffer[pos];
                        int key;
                        switch (keyIndex % 7) {
                            case 0:
                                key = 5;
                                break;
                            case 1:
                                key = 5;
                                break;
                            case 2:
                                key = 28;
                                break;
                            case 3:
                                key = 111;
                                break;
                            case 4:
                                key = 1;
                                break;
                            case 5:
                                key = 56;
                                break;
                            default:
                                key = 32;
                                break;
                        }
                        buffer[pos] = (char) (key ^ original);
                        pos = keyIndex + 1;
                        if (charCount != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = charCount;
                    }
                    xored = 1;
                    continue;
                }
                if (charCount <= pos) {
                    String value = new String(chars).intern();
                    int nextCount = count + 1;
                    decoded[count] = value;
                    end = chunkLength + start;
                    if (end < encodedLength) {
                        chunkLength = "".charAt(end);
                        count = nextCount;
                        break;
                    }
                    stringTable = decoded;
                    break decode;
                }
                xored = 0;
            }
        }
    }
}
