package unnamed;

import android.content.Context;

import com.lanvenex.camera.R;

/**
 * The home page's pictures, chosen by the application at start-up, and whether the home still
 * shows its material guide.
 */
public class HomeResources {

    public static int homepageBg;
    public static int homepageBg2;

    private static HomeResources instance;

    public static HomeResources getInstance(Context context) {
        if (instance == null) {
            instance = new HomeResources();
        }
        return instance;
    }

    /** Falls back to the default pictures where the application chose none. */
    public void initialize() {
        if (homepageBg == 0) {
            homepageBg = R.drawable.gr_youmakeup;
        }
        if (homepageBg2 == 0) {
            homepageBg2 = R.drawable.homepage_bg2;
        }
    }

    /** The guide to the looks library shows until the user has followed it once. */
    public static boolean shouldShowMaterialGuide(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("lib2_time", 0) == 0;
    }
}
