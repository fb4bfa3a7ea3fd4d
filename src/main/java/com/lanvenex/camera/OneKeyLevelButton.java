package com.lanvenex.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A one-key beauty level button: its text turns dark on the white circle when the level is chosen.
 */
public class OneKeyLevelButton extends FrameLayout {

    private final TextView textView;

    public OneKeyLevelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.onekey_beauty_level_button, this, true);
        textView = (TextView) findViewById(R.id.text);
        setSelected(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (textView != null) {
            textView.setTextColor(getResources().getColor(selected ? R.color.black_80 : R.color.makeup_adv_beauty_text_color));
        }
    }
}
