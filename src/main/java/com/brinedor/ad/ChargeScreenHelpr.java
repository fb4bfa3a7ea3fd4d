package com.brinedor.ad;

import android.app.Activity;

/**
 * The charging-screen ad service of the maker's ad SDK, which cannot be had here: a plain
 * stand-in (named in the README). Its tips screen, which offers that service, never pops up.
 */
public class ChargeScreenHelpr {

    private static final ChargeScreenHelpr INSTANCE = new ChargeScreenHelpr();

    public static ChargeScreenHelpr shareInstance() {
        return INSTANCE;
    }

    public ChargeScreenHelpr getChargeHelpr() {
        return this;
    }

    public void popChargeTipsActivity(Activity activity, int layoutId) {
    }
}
