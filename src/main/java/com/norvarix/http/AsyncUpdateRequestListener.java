/*
 * Receives fetched update info with its update flag, or an error.
 */
package com.norvarix.http;

public interface AsyncUpdateRequestListener<T> {
    public void onFetched(T info, boolean needUpdate);

    public void onError(int errorCode, String errorMessage);
}
