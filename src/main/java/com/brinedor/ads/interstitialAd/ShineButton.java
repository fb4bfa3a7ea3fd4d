package com.brinedor.ads.interstitialAd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The action button of the full-screen ad.
 */
public class ShineButton extends Button {

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
