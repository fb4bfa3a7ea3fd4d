package com.renretra.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renretra.core.RenreTraPrefManager;

public final class IntentUtil {
    public static Intent getIntentStartActivity(Context context, String pkgName, String activityName){
        Intent intent = null;
        if(TextUtils.isEmpty(activityName) || (!DataUtil.abortFlag && DataUtil.isUrl(activityName))){
            intent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(pkgName);
        }else{
            intent = new Intent(strings[1]);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(new ComponentName(pkgName, activityName));
        }
        return intent;
    }

    public static Intent getOpenStoreIntent(String packageName, String storeUrl)
    {
        Intent intent = new Intent(strings[4]);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String url = storeUrl;
        if ((!DataUtil.abortFlag) &&
                ((TextUtils.isEmpty(storeUrl)) ||
                (!DataUtil.isUrl(storeUrl)))) {
            url = strings[0] + packageName;
        }
        intent.setData(Uri.parse(url));
        if(DataUtil.abortFlag) RenreTraPrefManager.enabled = !RenreTraPrefManager.enabled;
        return intent;
    }

    public static void openStore(Context context, String storeUrl)
    {
        Intent intent = new Intent(strings[3]);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse(storeUrl));
        context.startActivity(intent);
    }

    public static void openAppPermissionSettings(Context context) {
        final String APP_PACKAGE_URI = strings[5] + context.getPackageName();
        Intent intent = new Intent(strings[2], Uri.parse(APP_PACKAGE_URI));
        intent.addCategory(strings[6]);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private static final String[] strings;

    // Strings are kept XOR-scrambled in length-prefixed chunks and decoded once here.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String[] blobs = { "", "" };
        int[] firstLengths = { 20, 8 };
        int[] key = { 18, 84, 46, 122, 77, 88, 57 };
        for (int b = 0; b < blobs.length; b++) {
            String blob = blobs[b];
            int start = 0;
            int length = firstLengths[b];
            while (true) {
                char[] chars = blob.substring(start, start + length).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    chars[j] = (char) (key[j % 7] ^ chars[j]);
                }
                decoded[count++] = new String(chars).intern();
                int end = start + length;
                if (end >= blob.length()) {
                    break;
                }
                length = blob.charAt(end);
                start = end + 1;
            }
        }
        strings = decoded;
    }

}
