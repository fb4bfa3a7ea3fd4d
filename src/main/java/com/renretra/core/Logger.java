/*
 * Wraps android.util.Log so that each message is written, with an empty tag, only while
 * RenreTra.IN_TESTING_MODE is true.
 */
package com.renretra.core;

import android.util.Log;

import com.androidnetworking.error.ANError;

public final class Logger {
    public static void error(String message) {
        if (RenreTra.IN_TESTING_MODE) {
            Log.e("", message);
        }
    }

    public static void error(String message, Throwable throwable) {
        if (RenreTra.IN_TESTING_MODE) {
            Log.e("", message, throwable);
        }
    }

    public static void info(String message) {
        if (RenreTra.IN_TESTING_MODE) {
            Log.i("", message);
        }
    }

    /**
     * Joins the ANError code, body and detail into one multi-line block and passes it to info(),
     * so it is logged at info level.
     */
    public static void printANError(ANError error) {
        if (RenreTra.IN_TESTING_MODE) {
            Logger.info("==============================\nError Code: " + error.getErrorCode() + "\n Error Body: " + error.getErrorBody() + "\n Error Details: " + error.getErrorDetail() + "");
        }
    }

    public static void warn(String message) {
        if (RenreTra.IN_TESTING_MODE) {
            Log.w("", message);
        }
    }
}
