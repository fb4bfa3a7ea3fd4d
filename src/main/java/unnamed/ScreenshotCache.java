package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Keeps small screenshots in memory, by name, for the screens that come next.
 */
public class ScreenshotCache {

    private static final ScreenshotCache INSTANCE = new ScreenshotCache();

    private final HashMap<String, Bitmap> shots = new HashMap<String, Bitmap>();

    public static ScreenshotCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String name, Bitmap screenshot) {
        shots.put(name, screenshot);
    }
}
