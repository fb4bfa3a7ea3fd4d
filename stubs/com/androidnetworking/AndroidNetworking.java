/*
 * Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry here):
 * a working replacement that hands each request on to the real okhttp3 and delivers the answer
 * on the main thread.
 */
package com.androidnetworking;

import android.content.Context;
import com.androidnetworking.common.ANRequest;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    public static synchronized void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static synchronized OkHttpClient getClient() {
        initialize(null);
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** Cancels every queued or running request made with this tag. */
    public static void forceCancel(Object tag) {
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
