/*
 * Fetches update info over HTTP with the AndroidNetworking library and parses the response body
 * into UpdateAppInfo. fetchUpdateInfo starts the request with this object as the callback, and the
 * library then calls onResponse or onError, which pass the outcome on to the listener if one is
 * set.
 */
package com.norvarix.http;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.norvarix.market.UpdateAppUtil;
import com.norvarix.model.UpdateAppInfo;

import java.net.HttpURLConnection;

import okhttp3.Response;

public class DefaultAsynHttpManager extends AsyncHttpManager implements OkHttpResponseAndParsedRequestListener<UpdateAppInfo> {

    public static final String REQUEST_TAG = "REQ_UPDATE_APP_INFO";

    public DefaultAsynHttpManager(Context context, AsyncUpdateRequestListener<UpdateAppInfo> listener) {
        super(context, listener);

        // init AndroidNetworking library.
        try {
            // A failed initialization is printed and construction continues.
            AndroidNetworking.initialize(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void fetchUpdateInfo(String url) {
        AndroidNetworking.get(url)
                .addHeaders("User-Agent", System.getProperty("http.agent"))
                .setPriority(Priority.HIGH)
                .setTag(REQUEST_TAG)
                .build()
                .getAsOkHttpResponseAndObject(UpdateAppInfo.class, this);
    }

    @Override
    public void onError(ANError anError) {
        if (listener != null) listener.onError(anError.getErrorCode(), anError.getErrorDetail());
    }

    @Override
    public void onResponse(Response okHttpResponse, UpdateAppInfo info) {
        int status = okHttpResponse.code();
        // Only status 200 counts as success; any other status is passed to the listener's onError
        // as the error code.
        if (status == HttpURLConnection.HTTP_OK) {
            int versionCode = UpdateAppUtil.getClientVersionCode(context);
            // Example: an installed version code of 41 and a fetched version of 42 give true; 42
            // and 42 give false.
            boolean isNeedUpdate = versionCode < info.getVersion();
            if (listener != null) listener.onFetched(info, isNeedUpdate);
        } else {
            if (listener != null) listener.onError(status, "Can't fetch update info.");
        }
    }

}
