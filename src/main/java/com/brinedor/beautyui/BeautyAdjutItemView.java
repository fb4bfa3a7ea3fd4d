package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;

import com.brinedor.beautyui.newui.MNewItemView;

/**
 * A beauty tool's button: its icon and label, tinted when chosen.
 */
public class BeautyAdjutItemView extends MNewItemView {

    public BeautyAdjutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
