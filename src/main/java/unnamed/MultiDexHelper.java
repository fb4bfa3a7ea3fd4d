package unnamed;

import android.content.Context;

/**
 * Installs the app's secondary dex files. The app is built as one dex, so there is nothing to
 * install.
 */
public class MultiDexHelper {

    public static void install(Context context) {
    }
}
