package unnamed;

import android.content.Context;

/**
 * The user's switches for the automatic face adjustments, kept in the "setting" preferences.
 */
public class FeatureFlags {

    public static final String KEY_AUTO_SLIM = "autoSlim";
    public static final String KEY_ENLARGE = "enlargeEye";
    public static final String KEY_SOFT = "softSkin";
    public static final String KEY_WHITE = "whiteSkin";
    public static final String KEY_FILM = "film";
    public static final String KEY_KISS = "kiss";

    public static boolean isEnabled(String key, Context context, boolean defaultValue) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
