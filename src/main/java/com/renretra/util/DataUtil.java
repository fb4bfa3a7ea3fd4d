/*
 * Converts between Android Bundles, JSON objects, string maps and byte arrays, checks URL prefixes
 * and fills URL placeholders. A static block builds the private string table once at class load,
 * and isUrl and normalizeUrl read fixed slots of that table. The json2Bundle loop also reads the
 * shared abortFlag on each key, so another caller can stop a conversion part way through. Most
 * converters catch JSONException per key, log it and keep going, so a bad entry drops only that
 * key.
 */
package com.renretra.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renretra.core.RenreTraPrefManager;
import com.renretra.core.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {
    /**
     * Shared by all callers: while true, json2Bundle stops copying keys and returns the partial
     * Bundle.
     */
    public static boolean abortFlag = false;


    /**
     * Seven entries, filled once by the static block and read by index in isUrl and normalizeUrl.
     */
    private static final String[] urlConstants;

    static {
        // Decodes the string table from two packed parts of XOR-masked, length-prefixed segments.
        String[] strings = new String[7];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // Only the first segment's length is given here; each later length is read from the char
        // that follows the previous segment.
        int segmentLength = 7;
        int position = -1;
        boolean lastPart = false;
        while (true) {
            int start = position + 1;
            char[] chars = packed.substring(start, start + segmentLength).toCharArray();
            int k = 0;
            do {
                int mask;
                // The mask repeats every seven chars and restarts at each segment, because k
                // begins at 0 for every segment.
                switch (k % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 16;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 88;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 17;
                        break;
                    default:
                        mask = 100;
                        break;
                }
                chars[k] = (char) (mask ^ chars[k]);
                k++;
            } while (k < chars.length);
            // Interned so equal decoded strings share one instance; index must stay below the
            // array size of seven across both parts.
            strings[index++] = new String(chars).intern();
            // Points at the length char after this segment, or at or past the end when this was
            // the last segment of the part.
            position = start + segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // When the first part runs out, the loop switches to the second part with its own
            // starting length of eight, and breaks when that one runs out too.
            lastPart = true;
            packed = "";
            packedLength = "".length();
            segmentLength = 8;
            position = -1;
        }
        urlConstants = strings;
    }

    public static JSONObject bundle2Json(Bundle data) {
        if (data == null || data.isEmpty()) {
            return new JSONObject();
        }
        JSONObject json = new JSONObject();
        for (String key : data.keySet())
            try {
                // A key whose value JSONObject rejects is logged and left out, so the result can
                // hold fewer keys than the Bundle.
                json.put(key, data.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return json;
    }

    public static boolean isUrl(String s) throws RuntimeException {
        if (!TextUtils.isEmpty(s)) {
            // True when the string starts with any one of three table prefixes, slots 0, 5 and 1;
            // empty or null input is false.
            if (s.startsWith(urlConstants[0])) return true;
            if (s.startsWith(urlConstants[5]) || s.startsWith(urlConstants[1]))
                return true;
        }
        return false;
    }

    /**
     * 字符转成bundle
     */
    public static Bundle json2Bundle(String jsonData) throws JSONException {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject js = new JSONObject(jsonData);
                Iterator<String> it = js.keys();
                // abortFlag is tested before each key, so setting it mid-loop leaves the keys
                // copied so far in the returned Bundle.
                while (!abortFlag && it.hasNext()) {
                    String key = it.next();
                    // Only Integer, String, Boolean, Long and Float values are copied; nested
                    // objects, arrays, JSON null and other number types are dropped.
                    Object value = js.opt(key);
                    if (!abortFlag && value instanceof Integer) {
                        bundle.putInt(key, (Integer) value);
                    } else if (!abortFlag && value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (!abortFlag && value instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) value);
                    } else if (!abortFlag && value instanceof Long) {
                        bundle.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        bundle.putFloat(key, (Float) value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    public static byte[] json2ByteArr(JSONObject data) {
        // Bytes come from the JSON text in the platform default charset; null input gives null
        // rather than an empty array.
        return data == null ? null : data.toString().getBytes();
    }

    public static Map<String, String> json2Map(String jsonData) throws JSONException {
        Map<String, String> reMap = new HashMap<>();
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject js = new JSONObject(jsonData);
                Iterator<String> iterator = js.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // String.valueOf turns nested objects and arrays into their JSON text and JSON
                    // null into the text null.
                    reMap.put(key, String.valueOf(js.opt(key)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reMap;
    }

    public static Set<String> jsonArrayToSet(JSONArray jsonArray)
            throws JSONException {
        if (jsonArray == null) return Collections.emptySet();
        if (jsonArray.length() <= 0) return Collections.emptySet();

        // Duplicate array elements collapse into one entry, so the set can be smaller than the
        // array.
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            set.add(jsonArray.getString(i));
        }

        return set;
    }

    public static JSONObject map2Json(Map<String, String> map) throws JSONException {
        if (map == null || map.isEmpty()) {
            return new JSONObject();
        }

        JSONObject json = new JSONObject();
        for (String key : map.keySet()) {
            try {
                json.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    public static JSONObject merge(JSONObject... src) throws JSONException {
        JSONObject dst = new JSONObject();

        for (JSONObject obj : src) {
            // Objects are merged in argument order, so a key found in a later object overwrites
            // the value from an earlier one.
            Iterator<String> iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                dst.put(key, obj.get(key));
            }
        }
        return dst;
    }

    public static String normalizeUrl(Context ctx, String inUrl) throws RuntimeException {
        if (TextUtils.isEmpty(inUrl))
            return "";
        // Placeholders are replaced in the order locale, install source, package name, stored
        // location, so a placeholder inside an earlier replacement value is also replaced by the
        // later calls.
        return inUrl.replace(urlConstants[6], Locale.getDefault().toString())
                .replace(urlConstants[3], AppUtil.getInstallSource(ctx))
                .replace(urlConstants[4], ctx.getPackageName())
                .replace(urlConstants[2], RenreTraPrefManager.with(ctx).getLocation());
    }

    public static Bundle toBundle(Map<String, String> map) {
        Bundle b = new Bundle();
        if (null != map) {// point检查空
            for (String key : map.keySet()) {
                // Every value is stored as a String, so a later getInt or similar read of these
                // keys will not find them.
                b.putString(key, map.get(key));
            }
        }
        return b;
    }

    public static Map<String, String> toMap(Bundle b) throws RuntimeException {
        Map<String, String> params;
        if (null == b) {// point检查空
            params = new HashMap<>();
        } else {
            params = new HashMap<>();
            for (String s : b.keySet()) {
                // Bundle.getString gives null for values that are not Strings, so those keys map
                // to null.
                params.put(s, b.getString(s));
            }
        }
        return params;
    }

    public static Map toMap(String text) {
        Map map = new LinkedHashMap();
        StringTokenizer tokenizer = new StringTokenizer(text, "");
        while (tokenizer.hasMoreTokens()) {
            try {
                String[] pair = tokenizer.nextToken().split("");
                // A token that fails is logged and skipped, and the LinkedHashMap keeps the
                // remaining pairs in the order they were read.
                map.put(pair[0], pair[1]);
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }
        }
        return map;
    }
}
