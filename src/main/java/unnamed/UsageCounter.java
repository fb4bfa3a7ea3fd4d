package unnamed;

import android.content.Context;

import com.brinedor.ad.ApplicationState;

/**
 * Keeps whether the user has opened the app's store page to rate it, which offers the looks
 * locked behind a rating.
 */
public class UsageCounter {

    private static final String KEY_RATED = "rateOpened";

    public static void onRateOpened() {
        save(true);
    }

    /** The store page could not be opened: the looks stay locked. */
    public static void onRateFailed() {
        save(false);
    }

    public static boolean hasRated() {
        return ApplicationState.getmContext().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(KEY_RATED, false);
    }

    private static void save(boolean rated) {
        ApplicationState.getmContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, rated).apply();
    }
}
