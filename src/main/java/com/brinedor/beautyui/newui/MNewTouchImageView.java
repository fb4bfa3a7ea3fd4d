package com.brinedor.beautyui.newui;

import android.content.Context;
import android.util.AttributeSet;

import com.brinedor.beautyui.NewTouchImageView;

/**
 * The beauty panel's picture view.
 */
public class MNewTouchImageView extends NewTouchImageView {

    public MNewTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
