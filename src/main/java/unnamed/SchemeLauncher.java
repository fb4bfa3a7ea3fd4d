package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norvarix.market.UpdateAppUtil;

/**
 * Opens addresses of other apps, and the packages of the maker's apps that the built-in ad table
 * is chosen by. MAKEUP_PACKAGE is this app.
 */
public class SchemeLauncher {

    public static final String MAKEUP_PACKAGE = "com.lanvenex.camera";
    public static final String CALMEDEX_PACKAGE = "com.calmedex.android";
    public static final String TELNOVEX_PACKAGE = "com.telnovex.android";
    public static final String INSTAMAG_PACKAGE = "com.instamag.activity";
    public static final String PIP_PACKAGE = "com.brinedor.pip";
    public static final String SELFIEPLUS_PACKAGE = "com.brinedor.selfieplus";
    public static final String PAINTLAB_PACKAGE = "com.brinedor.paintlab";
    public static final String FACESWAP_PACKAGE = "com.brinedor.faceswap";
    public static final String PHOTOCOLLAGE_PACKAGE = "com.brinedor.photocollage";
    public static final String COOLART_PACKAGE = "com.brinedor.coolart";
    public static final String SNAPFILTERS_PACKAGE = "com.brinedor.snapfilters";
    public static final String ENSTYLE_PACKAGE = "com.brinedor.enstyle";
    public static final String LIVEEMOJI_PACKAGE = "com.brinedor.liveemoji";
    public static final String LIVEEMOJI_NEW_PACKAGE = "com.brinedor.liveemoji.new";
    public static final String AURACAM_PACKAGE = "com.brinedor.auracam";
    public static final String MIRRORGRAM_PACKAGE = "com.brinedor.mirrorgram";
    public static final String CARTOONCAM_PACKAGE = "com.brinedor.cartooncam";

    /** What launch can open: the store page this app updates from. */
    public static final int ONLINE_UPDATE = 1;

    /** Opens the address with the app that handles it; with newTask, in a task of its own. */
    public static void open(Activity activity, String scheme, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdLogger.logError(e);
        }
    }

    public static void launch(Context context, int what) {
        if (what == ONLINE_UPDATE) {
            UpdateAppUtil.launchPlayStoreWithPackageName(context, context.getPackageName());
        }
    }
}
