/*
 * Finds the package name of the activity that a fixed intent resolves to, falling back to a fixed
 * package name on failure. A static block builds four strings once at class load by XOR-decoding
 * two packed parts, and getLauncher reads them by index. Slots 0 and 2 give the intent action and
 * category, slot 1 the log message and slot 3 the fallback.
 */
package com.renretra.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.renretra.core.Logger;

public class DeviceUtil {

    private static final String[] launcherStrings;

    static {
        // Decodes the string table from two packed parts of XOR-masked, length-prefixed segments.
        String[] strings = new String[4];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // First segment length of the first part; the second part starts with 28.
        int segmentLength = 26;
        int position = -1;
        boolean lastPart = false;
        while (true) {
            int start = position + 1;
            char[] chars = packed.substring(start, start + segmentLength).toCharArray();
            int k = 0;
            do {
                int mask;
                // Same scheme as the other string tables but with its own seven-value mask,
                // restarted at k equal to 0 for each segment.
                switch (k % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[k] = (char) (mask ^ chars[k]);
                k++;
            } while (k < chars.length);
            strings[index++] = new String(chars).intern();
            position = start + segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "";
            packedLength = "".length();
            segmentLength = 28;
            position = -1;
        }
        launcherStrings = strings;
    }


    public static String getLauncher(Context ctx) {

        String packageName = null;

        try {
            Intent intent = new Intent(launcherStrings[0]);
            intent.addCategory(launcherStrings[2]);
            // Only default-matching activities are considered; if nothing resolves, the null
            // result makes the field access throw, which goes to the fallback below.
            packageName = ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        } catch (Exception exception) {
            // Logs the cause rather than the exception itself, so the top-level exception is not
            // passed to the logger.
            Logger.error(launcherStrings[1], exception.getCause());
            packageName = launcherStrings[3];
        }
        return packageName;
    }

}
