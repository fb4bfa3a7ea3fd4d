package com.brinedor.appInfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Facts about the device for ads and reports: country, language, ids, and whether ads are
 * blocked on it.
 */
public class FDeviceInfos {

    /** The advertising id; Google Play services are not here to give one, so it stays empty. */
    public static String advertisingId = "";

    private static boolean blockedDevice;
    private static Context context;

    /** Marks the device as one that third-party ads are blocked on, or not. */
    public static void setBlockedDevice(boolean blocked) {
        blockedDevice = blocked;
    }

    /** Keeps the application context the country is read with. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Records when the poem screen was last shown. */
    public static void setPoemShowTime(Context ctx, long timeMillis) {
        ctx.getSharedPreferences("FDeviceInfos", Context.MODE_PRIVATE).edit().putLong("poemShowTime", timeMillis).apply();
    }

    public static boolean isBlockedDevice() {
        return blockedDevice;
    }

    public static boolean isAppAdTrackingEnabled() {
        return !TextUtils.isEmpty(advertisingId);
    }

    public static String getCountryCode() {
        return context == null ? getCountry() : getCountryCode(context);
    }

    /** The SIM's country, else the network's, else the locale's, in capitals. */
    public static String getCountryCode(Context ctx) {
        TelephonyManager telephony = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country) && telephony != null) {
            country = telephony.getNetworkCountryIso();
        }
        return TextUtils.isEmpty(country) ? getCountry() : country.toUpperCase(Locale.US);
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The IMEI, or null where the app may not read it. */
    public static String getImei(Context ctx) {
        try {
            return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
