package com.brinedor.beautyui.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvenex.camera.R;

import unnamed.SelectionCallback;

/**
 * Rotate left or right, flip across or down; a tap tells the listener "left", "right", "flip-h"
 * or "flip-v".
 */
public class TProEditRotateBottomBar extends LinearLayout {

    private static final String[] VALUES = {"left", "right", "flip-h", "flip-v"};
    private static final int[] LABELS = {R.string.rotate_left, R.string.rotate_right, R.string.flip_h, R.string.flip_v};

    private SelectionCallback listener;

    public TProEditRotateBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < VALUES.length; i++) {
            final String value = VALUES[i];
            Button button = new Button(context);
            button.setText(LABELS[i]);
            button.setTag(value);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelected(value, v.getTag());
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setListner(SelectionCallback listener) {
        this.listener = listener;
    }
}
