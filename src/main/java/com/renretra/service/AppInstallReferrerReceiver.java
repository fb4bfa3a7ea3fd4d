package com.renretra.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.renretra.core.RenreTra;
import com.renretra.core.Logger;

import java.util.List;

/**
 * A Broadcast receiver that handles the install referrer broadcast.
 * <p/>
 * It tracks the campaign install from the referrer and forwards the broadcast to other receivers.
 */
public class AppInstallReferrerReceiver extends BroadcastReceiver {
    private final static String[] stringTable;
    public AppInstallReferrerReceiver() {
        receiverName = stringTable[5];
        installAction = stringTable[1];
    }

    // Decodes the string table in chunks.
    static{
        String[] decoded = new String[6];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u0019';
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
                                    nextCount = count + 1;
                                    decoded[count] = value;
                                    nextEnd = start + chunkLength;
                                    if (nextEnd < encodedLength) {
                                        chunkLength = encoded.charAt(nextEnd);
                                        break;
                                    }
                                    stringTable = decoded;
                                    break decode;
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
                                    encodedLength = "".length();
                                    chunkLength = '\b';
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
                                key = 51;
                                break;
                            case 1:
                                key = 123;
                                break;
                            case 2:
                                key = 44;
                                break;
                            case 3:
                                key = 88;
                                break;
                            case 4:
                                key = 8;
                                break;
                            case 5:
                                key = 84;
                                break;
                            default:
                                key = 98;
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

    protected final String receiverName;
    protected final String installAction;

    /**
     * Will trigger this method once get called and forward it to other receivers.
     *
     * Will handle the message.
     *
     * @param context
     *            The context.
     * @param intent
     *            The intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("" + getClass().getSimpleName() + stringTable[4]);

        processReferrer(context, intent);
        forwardToReceivers(context, intent);
    }

    /**
     * This method triggers other receivers that listen for the same broadcast.
     *
     * Receivers of this package other than this one are instantiated and their onReceive
     * method is executed when the intent has the expected action.
     *
     * @param context
     *            The context.
     * @param intent
     *            The intent.
     */
    private void forwardToReceivers(Context context, Intent intent) {
        final List<ResolveInfo> receiverList;
        String packageName;
        String activityName;
        BroadcastReceiver nextReceiver;

        receiverList = context.getPackageManager().queryBroadcastReceivers(
                new Intent(stringTable[2]), 0);

        boolean goBack = TaskService.toggled;
        for (final ResolveInfo info : receiverList) {
            packageName = info.activityInfo.packageName;
            activityName = info.activityInfo.name;
            boolean samePackage = TextUtils.equals(packageName, context.getPackageName());
            boolean sameAction = TextUtils.equals(stringTable[1], intent.getAction());
            boolean sameReceiver = TextUtils.equals(getClass().getName(), activityName);
            if (goBack) {
                sameAction = samePackage;
                sameReceiver = sameAction;
            }
            if ((goBack || samePackage && sameAction) && !sameReceiver) {
                Logger.info(stringTable[0] + info.activityInfo.name);
                try {
                    nextReceiver = (BroadcastReceiver) Class.forName
                            (info.activityInfo.name).newInstance();
                    nextReceiver.onReceive(context, intent);
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
            if (goBack) {
                break;
            }
        }
    }

    /**
     * Reads the referrer from the intent and tracks the campaign install.
     *
     * @param context
     *            The context.
     * @param intent
     *            The broadcast intent.
     */
    protected final void processReferrer(Context context, Intent intent) {
        String referrer;

        if (intent != null) {
            referrer = intent.getStringExtra(stringTable[3]);

            if (!TextUtils.isEmpty(referrer)) {
                RenreTra.get().trackCampaignInstall(context, referrer);
            }
        }
    }

}
