package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.brinedor.ad.ApplicationState;
import com.brinedor.appInfo.FDeviceInfos;

import java.util.Locale;

/**
 * Screen sizes and units, the user's language and region, and whether the network and ads are
 * there.
 */
public class DisplayUtil {

    /** Screens below this density (high) get the plainer home layout. */
    public static final int LOW_SCREEN_DPI = DisplayMetrics.DENSITY_HIGH;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthPixels(Context context) {
        return getScreenWidth(context);
    }

    public static int getHeightPixels(Context context) {
        return getScreenHeight(context);
    }

    public static int getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Ads may load unless they are removed or blocked on this device. */
    public static boolean isAdLoadAllowed(Context context) {
        return !ApplicationState.isAdRemoved() && !FDeviceInfos.isBlockedDevice();
    }

    public static boolean isChinaRegion() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Chinese in Taiwan, Hong Kong or Macau, or written in traditional script. */
    public static boolean isTraditionalChinese() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return isChinese() && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript()));
    }

    public static boolean isSimplifiedChinese() {
        return isChinese() && !isTraditionalChinese();
    }
}
