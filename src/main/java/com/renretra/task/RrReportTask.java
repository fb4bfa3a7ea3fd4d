/*
 * Sends one encrypted report built from the ir value stored in prefManager; the Bundle is never
 * read. doTask URL-decodes that value into a remote JSON object, merges it with a local object of
 * app and device details, may subscribe message topics, then encrypts the merge with prefKey and
 * posts it to api(). Unlike IrReportTask, an exception while building or sending ends the task at
 * once and no fallback body is sent. onResponse records the current time as the last report time
 * when a boolean field of the reply is true, and every path ends with onFinished.
 */
package com.renretra.task;

import android.content.Context;
import android.os.Bundle;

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

final class RrReportTask extends BaseTask implements OkHttpResponseListener, ITaskAction {

    /**
     * Filled once by the static block and read by fixed index for JSON keys, header and query
     * names, and the charset name.
     */
    private static final String[] strings;

    static {
        // Sized for twelve entries; the first segment has length 9 and the second packed string
        // starts with length 11.
        String[] decoded = new String[12];
        int $_index = 0;
        String $ = "";
        int $_length = $.length();
        char $_ch = 9; // length of the first segment
        int $_pos = -1;
        boolean $_second = false;

        while (true) {
            int $_start = $_pos + 1;
            char[] array = $.substring($_start, $_start + $_ch).toCharArray();
            int i = 0;
            do {
                int key;
                // Same scheme as the loop in IrReportTask, with a different set of seven keys
                // chosen by index mod 7.
                switch (i % 7) {
                    case 0:
                        key = 19;
                        break;
                    case 1:
                        key = 46;
                        break;
                    case 2:
                        key = 63;
                        break;
                    case 3:
                        key = 95;
                        break;
                    case 4:
                        key = 19;
                        break;
                    case 5:
                        key = 3;
                        break;
                    default:
                        key = 85;
                        break;
                }
                array[i] ^= key;
                i++;
            } while (i < array.length);

            decoded[$_index++] = new String(array)
                    // new String from array
                    .intern(); // put in cache

            $_pos = $_start + $_ch;
            // Either read the next length from the current packed string, switch once to the
            // second one, or stop after it runs out.
            if ($_pos < $_length) {
                $_ch = $.charAt($_pos); // length of the next segment
            } else if (!$_second) {
                // continue with the second packed string
                $ = "";
                $_length = $.length();
                $_ch = 11;
                $_pos = -1;
                $_second = true;
            } else {
                break;
            }
        }

        strings = decoded;
    }

    public RrReportTask(Context context) {
        super(context);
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
    public void doTask(Bundle data) {
        // Read once before onStart so that all later checks in this call agree.
        boolean ignored = sScheduleFlag;
        onStart();
        String ir = prefManager.getIr();
        // Passed as the charset name to URLDecoder.decode below.
        String safe = strings[8];
        // number of objects that go into the merge
        int count = 2;
        JSONObject remote;
        JSONObject local;
        try {
            remote = new JSONObject(DataUtil.toMap(URLDecoder.decode(ir, safe)));
            local = RenreTraInstance.with(context).uuid();
            local.put(strings[7], context.getPackageName());
            local.put(strings[1], AppUtil.getVersionCode(context));
            local.put(strings[10], AppUtil.getVersionName(context));
            local.put(strings[2], AppUtil.getInstallSource(context));
            local.put(strings[11], Locale.getDefault().toString());
            boolean hasTopic = remote.has(strings[5]);
            // With the flag set, count becomes 1 if the remote object has the topic key and 0 if
            // not; otherwise it stays 2.
            if (ignored) count = hasTopic ? 1 : 0;
            // Topic subscription happens only when the flag is false.
            if (!ignored && hasTopic) {
                String topic = remote.getString(strings[6]);
                if (!ignored && !topic.contains("")) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    RenreTra.get().subcribeMessageTopics(Arrays.asList(topic));
                } else if (topic.contains("")) {
                    // array to list
                    String[] topics = topic.split("");
                    RenreTra.get().subcribeMessageTopics(Arrays.asList(topics));
                }
            }
        } catch (Exception ex) {
            // A decode or build failure is logged and the task ends without sending anything.
            Logger.error(ex.getMessage(), ex);
            onFinished();
            return;
        }
        try {
            JSONObject[] objects = new JSONObject[count];
            // DataUtil.merge receives the local object first and the remote object second.
            objects[0] = local;
            objects[1] = remote;
            // Encrypts with prefKey directly, the same value devKey() returns.
            byte[] body = Encryptor.encrypt(DataUtil.json2ByteArr(DataUtil.merge(objects)), prefKey);
            AndroidNetworking.post(api()).
                    addHeaders(strings[4], devKey()).
                    addQueryParameter(strings[9], strings[0]).
                    setPriority(Priority.HIGH).addByteBody(body).build().getAsOkHttpResponse(this);
        } catch (Exception ex) {
            // If something throws before getAsOkHttpResponse registers this listener, no callback
            // will come to end the task, so it is finished here.
            Logger.error(ex.getMessage(), ex);
            onFinished();
        }
    }

    @Override
    public void onResponse(Response resp) {
        try {
            // An unsuccessful response is closed and the task ends without touching stored state.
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
            JSONObject respObj = new JSONObject(respStr);
            // Only a true value stores the timestamp; a missing field throws and is logged below.
            if (respObj.getBoolean(strings[3])) {
                try {
                    // 记录本次时间戳
                    prefManager.setRRLastTT(System.currentTimeMillis());
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage(), ex);
        }
        onFinished();
    }

    @Override
    public void onError(ANError error) {
        // Unlike IrReportTask, the network error is logged before the task ends.
        Logger.printANError(error);
        onFinished();
    }
}
