/*
 * A SeekBar that, when created from XML, replaces its thumb with the btn_barbutton image scaled to
 * a 30 dp square; the one-argument constructor keeps the default thumb.
 */
package com.brinedor.beautyui.newui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lanvenex.camera.R;
import com.telnovex.application.MakeUpApplication;

import unnamed.DisplayUtil;

public class FlexibleThumbSeekbar extends SeekBar
{
    public FlexibleThumbSeekbar(Context context)
    {
        super(context);
    }

    public FlexibleThumbSeekbar(Context context, AttributeSet attrs)
    {
        super(context,attrs);

        Bitmap thumbimage = BitmapFactory.decodeResource(getResources(), R.drawable.btn_barbutton);
        // The size comes from the application context, so the target bitmap is 30 dp on each side
        // whatever the image's own size.
        Bitmap smallimage = Bitmap.createBitmap(DisplayUtil.dpToPx(MakeUpApplication.appContext, 30.0f),DisplayUtil.dpToPx(MakeUpApplication.appContext, 30.0f),Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(smallimage);
        // Drawing the whole source rectangle into the whole target rectangle stretches the image
        // to fit, without keeping its aspect ratio.
        canvas.drawBitmap(thumbimage,new Rect(0,0,thumbimage.getWidth(),thumbimage.getHeight()),new Rect(0,0,smallimage.getWidth(),smallimage.getHeight()),null);

        BitmapDrawable thumb = new BitmapDrawable(getResources(), smallimage);
        this.setThumb(thumb);
    }
}
