/*
 * Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry here):
 * a working replacement that hands each request on to the real okhttp3 and delivers the answer
 * on the main thread.
 * A failed request: the server's status and body, or what went wrong on the way.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
