package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's simple settings and counters, in the "setting" preferences (or the named ones).
 */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String prefsName, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
