/*
 * Builds and sends one encrypted report from an ir value. doTask takes that value from the Bundle,
 * or from prefManager when sScheduleFlag is false and the Bundle has none. It URL-decodes the
 * value into a remote JSON object, merges it with a local object of app and device details, may
 * subscribe message topics, encrypts the result with devKey() and posts it to api(). If building
 * the merged body throws, the raw value is encrypted instead and a different header value is sent.
 * onResponse or onError ends the task with onFinished, and a positive response state marks the
 * value as tracked in prefManager.
 */
package com.renretra.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.renretra.core.RenreTra;
import com.renretra.core.RenreTraInstance;
import com.renretra.core.Encryptor;
import com.renretra.core.Logger;
import com.renretra.util.AppUtil;
import com.renretra.util.DataUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.Response;

import org.json.JSONObject;

final class IrReportTask extends BaseTask implements OkHttpResponseListener, ITaskAction {

    /**
     * Filled once by the static block and read by fixed index for JSON keys, header names, query
     * parameters, log messages and the charset name.
     */
    private static final String[] strings;

    static {
        // Sized for twenty entries; each pass of the loop below fills the next index.
        String[] decoded = new String[20];
        int $_index = 0;
        String $ = "";
        int $_length = $.length();
        char $_ch = 11; // length of the first segment
        int $_pos = -1;
        boolean $_second = false;

        // Each pass copies a segment of $_ch chars starting right after $_pos. The char just past
        // a segment holds the next segment's length, so with a first length of 11 the segment
        // spans 0 to 10, the next length is read at 11 and the next segment starts at 12.
        while (true) {
            int $_start = $_pos + 1;
            char[] array = $.substring($_start, $_start + $_ch).toCharArray();
            int i = 0;
            do {
                int key;
                // Each char is XORed with one of seven keys picked by its index mod 7, so index 8
                // uses the case-1 key.
                switch (i % 7) {
                    case 0:
                        key = 32;
                        break;
                    case 1:
                        key = 78;
                        break;
                    case 2:
                        key = 105;
                        break;
                    case 3:
                        key = 76;
                        break;
                    case 4:
                        key = 126;
                        break;
                    case 5:
                        key = 91;
                        break;
                    default:
                        key = 67;
                        break;
                }
                array[i] ^= key;
                i++;
            } while (i < array.length);

            decoded[$_index++] = new String(array) // new String from array
                    .intern(); // put in cache

            $_pos = $_start + $_ch;
            // Three outcomes: read the next length from the same packed string, switch once to the
            // second packed string with its own first length of 8, or stop after the second one
            // runs out.
            if ($_pos < $_length) {
                $_ch = $.charAt($_pos); // length of the next segment
            } else if (!$_second) {
                // continue with the second packed string
                $ = "";
                $_length = $.length();
                $_ch = 8;
                $_pos = -1;
                $_second = true;
            } else {
                break;
            }
        }

        strings = decoded;
    }

    public IrReportTask(Context context) {
        super(context);
    }

    /**
     * Fallback body for doTask. If Encryptor.encrypt throws, the error is logged and the array
     * made before the try is returned in its place.
     */
    private byte[] encryptBody(String ir) {
        byte[] arr = "".getBytes();
        try {
            arr = Encryptor.encrypt(ir.getBytes(), devKey());
        } catch (Exception ex) {
            Logger.error(ex.getMessage(), ex);
        }
        return arr;
    }

    @Override
    public String devKey() {
        return prefKey;
    }

    @Override
    public String api() {
        return RenreTra.sdkVersionKey;
    }

    @Override
    public void doTask(final Bundle data) {
        // The flag is read once before onStart, so every later check in this call sees the same
        // value.
        boolean ignored = sScheduleFlag;
        onStart();
        // Without the flag, a null Bundle is logged and the task ends here, still calling
        // onFinished so that it pairs with onStart.
        if (!ignored && data == null) {
            Logger.error(strings[14]);
            onFinished();
            return;
        }
        String ir = data.getString(strings[18]);
        boolean b = TextUtils.isEmpty(ir);
        String headerValue = strings[8];
        // The stored value is used only when the flag is false; with the flag set, an empty Bundle
        // value is final.
        if (!ignored) {
            // fall back to the stored value when the bundle has none
            if (b) ir = prefManager.getIr();
            b = TextUtils.isEmpty(ir);
        }
        // With no value from any source, nothing is sent and the task ends.
        if (b) {
            Logger.error(strings[1]);
            onFinished();
            return;
        }
        // Stored before the request, so it is set even if the request later fails.
        prefManager.setRefererTime(System.currentTimeMillis());
        byte[] body = null;
        try {
            // Decodes the value with the charset named by strings[12] and turns it into a map and
            // then JSON; any failure in this block goes to the fallback in the catch.
            JSONObject remote = new JSONObject(DataUtil.toMap(URLDecoder.decode(ir, strings[12])));
            // Starts from the uuid object and adds package name, version code, version name,
            // install source and default locale.
            JSONObject local = RenreTraInstance.with(context).uuid();
            local.put(strings[16], context.getPackageName());
            local.put(strings[13], AppUtil.getVersionCode(context));
            local.put(strings[0], AppUtil.getVersionName(context));
            local.put(strings[6], AppUtil.getInstallSource(context));
            local.put(strings[4], Locale.getDefault().toString());
            boolean hasTopic = remote.has(strings[15]);
            // Topic subscription happens only when the flag is false and the remote object has the
            // topic key.
            if (!ignored && hasTopic) {
                String topic = remote.getString(strings[10]);
                if (!ignored && !topic.contains("")) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    RenreTra.get().subcribeMessageTopics(Arrays.asList(topic));
                } else if (topic.contains("")) {
                    // array to list
                    String[] topics = topic.split("");
                    RenreTra.get().subcribeMessageTopics(Arrays.asList(topics));
                }
            }
            // with the flag set, the array is sized by the topic check
            JSONObject[] objects = new JSONObject[ignored ? (hasTopic ? 1 : 0) : 2];
            // DataUtil.merge receives the local object first and the remote object second.
            objects[0] = local;
            objects[1] = remote;
            body = Encryptor.encrypt(DataUtil.json2ByteArr(DataUtil.merge(objects)), devKey());
        } catch (Exception ex) {
            // With the merge failed, the second header carries strings[17] instead of strings[8],
            // and the body is the encrypted raw value.
            headerValue = strings[17];
            body = encryptBody(ir);
            Logger.error(ex.getMessage(), ex);
        }
        // Sends devKey() and the chosen header value as headers, two fixed query parameters and
        // HIGH priority; the result comes back to onResponse or onError on this object.
        AndroidNetworking.post(api()).
                addHeaders(strings[9], devKey()).
                addHeaders(strings[3], headerValue).
                addQueryParameter(strings[11], strings[19]).
                addQueryParameter(strings[5], strings[7]).
                setPriority(Priority.HIGH).addByteBody(body).build().getAsOkHttpResponse(this);
    }

    @Override
    public void onResponse(Response resp) {
        try {
            // An unsuccessful response is closed and the task ends without changing any stored
            // state.
            if (!resp.isSuccessful()) {
                resp.close();
                onFinished();
                return;
            }
        } catch (Exception e) {
            throw e;
        }
        try {
            String respStr = resp.body().string();
            // The state decides what is stored: 1 sets only the tracked flag, 2 or more also
            // records the current time, and 0 or less stores nothing.
            int respState = new JSONObject(respStr).getInt(strings[2]);
            if (respState > 0) {
                try {
                    // 标记为成功
                    prefManager.setTrackIR(true);
                    if (respState >= 2) {
                        // 记录本次时间戳
                        prefManager.setRRLastTT(System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception ex) {
            // Read or parse failures are only logged; onFinished below runs in every path that
            // reaches this point.
            Logger.error(ex.getMessage(), ex);
        }
        onFinished();
    }

    @Override
    public void onError(ANError error) {
        // A network error ends the task without logging and without changing stored state.
        onFinished();
    }
}
