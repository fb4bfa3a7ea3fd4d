/*
 * Base for fetching update info: keeps the context and the listener that receives the result, and
 * leaves the request itself to fetchUpdateInfo in subclasses.
 */
package com.norvarix.http;

import android.content.Context;

import com.norvarix.model.UpdateAppInfo;

public abstract class AsyncHttpManager {

    protected Context context;

    protected AsyncUpdateRequestListener<UpdateAppInfo> listener;

    public AsyncHttpManager(Context context, AsyncUpdateRequestListener<UpdateAppInfo> listener) {
        this.context = context;
        this.listener = listener;
    }

    public abstract void fetchUpdateInfo(String url);

    public Context getContext() {
        return context;
    }

    public AsyncUpdateRequestListener<UpdateAppInfo> getListener() {
        return listener;
    }

}
