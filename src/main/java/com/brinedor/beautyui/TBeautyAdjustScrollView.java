package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lanvenex.camera.R;

/**
 * The row of beauty tools: one-key levels and the face adjustments. A tap chooses the tool and
 * tells the callback.
 */
public class TBeautyAdjustScrollView extends HorizontalScrollView {

    public enum MainToolState {
        Soften, OneKey, SlimFace, BigEye, EyeBag, EnhanceNose, SlimNose, ClearEye, Smile, WhiteTeeth, MakeUp, QuBan, Crop
    }

    /** Hears the chosen tool; the two panels that host the row listen under their own names. */
    public abstract static class Callback {
        public void onToolStateChanged(TBeautyAdjustScrollView view, MainToolState state) {
            onToolStateSelected(view, state);
        }

        public void onToolStateSelected(TBeautyAdjustScrollView view, MainToolState state) {
        }
    }

    private static final MainToolState[] TOOLS = {MainToolState.OneKey, MainToolState.Soften, MainToolState.SlimFace,
            MainToolState.BigEye, MainToolState.EyeBag, MainToolState.EnhanceNose, MainToolState.SlimNose,
            MainToolState.ClearEye, MainToolState.Smile, MainToolState.WhiteTeeth};
    private static final int[] LABELS = {R.string.beauty_onekey, R.string.beauty_soften, R.string.beauty_slim_face,
            R.string.beauty_big_eye, R.string.beauty_eye_bag, R.string.beauty_enhance_nose, R.string.beauty_slim_nose,
            R.string.beauty_clear_eye, R.string.beauty_smile, R.string.beauty_white_teeth};

    private final LinearLayout row;
    private Callback callback;

    public TBeautyAdjustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
        for (int i = 0; i < TOOLS.length; i++) {
            final MainToolState state = TOOLS[i];
            Button button = new Button(context);
            button.setText(LABELS[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(state);
                }
            });
            row.addView(button);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void selectOneKey() {
        select(MainToolState.OneKey);
    }

    private void select(MainToolState state) {
        for (int i = 0; i < TOOLS.length; i++) {
            row.getChildAt(i).setSelected(TOOLS[i] == state);
        }
        if (callback != null) {
            callback.onToolStateChanged(this, state);
        }
    }
}
