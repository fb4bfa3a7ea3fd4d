package com.brinedor.ad;

import android.content.Context;

/**
 * What the ad loaders remember between loads (the "FotoAdStrategy" preferences); the home clears
 * it when it opens, so ads load afresh.
 */
public class FotoAdStrategy {

    public static void clearLoadInfo(Context context) {
        context.getSharedPreferences("FotoAdStrategy", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
