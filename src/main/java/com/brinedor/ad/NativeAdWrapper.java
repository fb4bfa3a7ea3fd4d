package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brinedor.ads.AbroadNativeInit;

import java.util.ArrayList;

import unnamed.BaseNativeInit;

/**
 * Starts the native ad networks (AbroadNativeInit) and hands activity results to them.
 */
public class NativeAdWrapper {

    private static final BaseNativeInit NATIVE_INIT = new AbroadNativeInit();

    /** activities: the app's screens that show native ads. */
    @SuppressWarnings("unchecked")
    public static void initNativeSDK(Context context, ArrayList<Class> activities) {
        NATIVE_INIT.initSDK(context, (ArrayList) activities);
    }

    /** Whether the caller should handle the result itself. */
    public static boolean nativeAdHandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return NATIVE_INIT.HandleResult(requestCode, resultCode, data, activity);
    }
}
