package com.brinedor.beautyui.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.SelectionCallback;

/**
 * The crop ratios to choose from; a tap tells the callback the ratio's value.
 */
public class TProEditCropScrollView extends HorizontalScrollView {

    private static final String[] VALUES = {"original", "free", "1-1", "goldenH", "goldenV", "2-3", "3-4", "9-16", "3-2", "4-3", "16-9"};
    private static final String[] LABELS = {"Original", "Free", "1:1", "Golden wide", "Golden tall", "2:3", "3:4", "9:16", "3:2", "4:3", "16:9"};

    private SelectionCallback callback;

    public TProEditCropScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < VALUES.length; i++) {
            final String value = VALUES[i];
            Button button = new Button(context);
            button.setText(LABELS[i]);
            button.setTag(value);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onSelected(value, v.getTag());
                    }
                }
            });
            row.addView(button);
        }
        addView(row);
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }
}
