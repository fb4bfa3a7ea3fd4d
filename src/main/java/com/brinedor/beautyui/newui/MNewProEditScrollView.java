package com.brinedor.beautyui.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The beauty panel's pro-edit tab, shown in place of the adjust tools; no tool fills it yet.
 */
public class MNewProEditScrollView extends HorizontalScrollView {

    public MNewProEditScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
