package unnamed;

import android.content.Context;

/**
 * Another name of PrefsHelper, for the editors and the home.
 */
public class PreferenceUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PrefsHelper.getBoolean(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        PrefsHelper.putLong(context, key, value);
    }
}
