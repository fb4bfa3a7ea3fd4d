package com.lanvenex.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin progress bar with its percentage written after the filled part.
 */
public class NumberProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDisplayMetrics().density * 10);
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float filled = (getWidth() - textWidth) * progress / 100f;
        float middle = getHeight() / 2f;
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawRect(0, middle - 2, filled, middle + 2, paint);
        canvas.drawText(text, filled, middle - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(filled + textWidth, middle - 2, getWidth(), middle + 2, paint);
    }
}
