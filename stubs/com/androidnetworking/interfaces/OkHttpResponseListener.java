/*
 * Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry here):
 * a working replacement that hands each request on to the real okhttp3 and delivers the answer
 * on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;
import okhttp3.Response;

public interface OkHttpResponseListener {

    void onResponse(Response response);

    void onError(ANError anError);
}
