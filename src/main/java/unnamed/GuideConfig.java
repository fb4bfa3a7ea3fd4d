package unnamed;

import android.content.Context;

import com.brinedor.ad.ApplicationState;

/**
 * The first-run guide's settings: its version, which names the preferences the guide leaves its
 * choice in, and whether the user skipped it.
 */
public class GuideConfig {

    public static int guideVersion = 1;
    private static boolean skipped;

    /** Reads the settings again. */
    public static void refresh() {
        skipped = ApplicationState.getmContext().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("guideSkipped", false);
    }

    public static boolean isGuideSkipped() {
        refresh();
        return skipped;
    }

    public static void setGuideSkipped(Context context) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("guideSkipped", true).apply();
    }
}
