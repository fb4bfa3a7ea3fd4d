package unnamed;

import android.util.Log;

/**
 * The log of the ad code.
 */
public class AdLogger {

    private static final String TAG = "AdLogger";

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}
