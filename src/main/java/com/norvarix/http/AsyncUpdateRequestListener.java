package com.norvarix.http;

/**
 * The type parameter is named UpdateAppInfo, but it is a generic parameter and not the model
 * class.
 */
public interface AsyncUpdateRequestListener<UpdateAppInfo> {
    public void onFetched(UpdateAppInfo info, boolean needUpdate);

    public void onError(int errorCode, String errorMessage);
}
