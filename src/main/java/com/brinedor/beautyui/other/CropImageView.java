package com.brinedor.beautyui.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the picture being cropped with the crop frame over it: the largest frame of the chosen
 * width-to-height ratio (0: the whole picture) centred on the picture. The cropped picture is
 * what the frame holds.
 */
public class CropImageView extends View {

    private final Paint framePaint = new Paint();
    private Drawable drawable;
    private float ratio;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    /** width / height of the crop; 0 for a free crop, which keeps the whole picture. */
    public void setFloatRationWH(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setDrawable(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        invalidate();
    }

    /** The crop frame, in the picture's pixels. */
    private RectF frame(float width, float height) {
        if (ratio <= 0) {
            return new RectF(0, 0, width, height);
        }
        float frameWidth = Math.min(width, height * ratio);
        float frameHeight = frameWidth / ratio;
        return new RectF((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
    }

    /** The part of the picture the frame holds, or null when there is no picture. */
    public Bitmap getCroppedBitmap() {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        RectF frame = frame(width, height);
        Bitmap cropped = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.translate(-frame.left, -frame.top);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        canvas.translate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        canvas.scale(scale, scale);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.drawRect(frame(width, height), framePaint);
    }
}
