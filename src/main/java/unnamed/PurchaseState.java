package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinedor.ad.ApplicationState;
import com.brinedor.appInfo.FDeviceInfos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the user has bought, and the ad SDKs the app may start, kept in the "PurchaseState"
 * preferences. No purchase is made here, so the app stays unpaid.
 */
public class PurchaseState {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PurchaseState", Context.MODE_PRIVATE);
    }

    public static boolean isPurchased() {
        Context context = ApplicationState.getmContext();
        return context != null && prefs(context).getBoolean("purchased", false);
    }

    /** Users outside China get the ad networks meant for abroad. */
    public static boolean isAbroadUser() {
        return !"CN".equalsIgnoreCase(FDeviceInfos.getCountryCode());
    }

    /** The remote settings of the ad SDKs, none until a config is stored. */
    public static JSONObject getInitConfig(Context context) {
        try {
            return new JSONObject(prefs(context).getString("initConfig", "{}"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Records which ad SDKs started. */
    public static void updateSdkInit(Context context, boolean altamob, boolean cloudMobi, boolean baidu, boolean mobvista,
                                     boolean mvCommon, boolean mopub, boolean solo, boolean mobPower) {
        prefs(context).edit()
                .putBoolean("sdkAltamob", altamob)
                .putBoolean("sdkCloudMobi", cloudMobi)
                .putBoolean("sdkBaidu", baidu)
                .putBoolean("sdkMobvista", mobvista)
                .putBoolean("sdkMvCommon", mvCommon)
                .putBoolean("sdkMopub", mopub)
                .putBoolean("sdkSolo", solo)
                .putBoolean("sdkMobPower", mobPower)
                .apply();
    }
}
