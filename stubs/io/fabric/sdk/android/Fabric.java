/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served by any registry here): a plain
 * stand-in that logs the kits it is started with and sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "with " + kit.getClass().getSimpleName());
        }
        return new Fabric();
    }
}
