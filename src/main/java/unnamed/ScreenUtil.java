package unnamed;

import android.content.res.Resources;

/**
 * The device's class and screen, for the size pictures are edited at: level 1 for a device with
 * little memory (64 MB or less for the app), 2 otherwise.
 */
public class ScreenUtil {

    public static int getDeviceLevel() {
        return Runtime.getRuntime().maxMemory() <= 64L * 1024 * 1024 ? 1 : 2;
    }

    public static int getType() {
        return getDeviceLevel();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getSize() {
        return getScreenWidth();
    }
}
