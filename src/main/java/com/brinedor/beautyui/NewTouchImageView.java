package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editors' picture view: the whole picture, fitted to the view.
 */
public class NewTouchImageView extends ImageView {

    public NewTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Shows the whole picture again. */
    public void resetImage() {
        setScaleType(ScaleType.FIT_CENTER);
    }
}
