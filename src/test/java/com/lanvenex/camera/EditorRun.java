package com.lanvenex.camera;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * What the editor tests share: a portrait photo on file, and waiting for the editors' worker
 * threads to hand their results to the main thread.
 */
public final class EditorRun {

    private EditorRun() {
    }

    /** A 300x400 portrait: a skin-coloured face on grey, saved as JPEG; its file:// URI. */
    public static Uri portrait(Application app) throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.GRAY);
        Paint skin = new Paint();
        skin.setColor(Color.rgb(0xE8, 0xB8, 0x9A));
        canvas.drawOval(60, 60, 240, 340, skin);
        File file = new File(app.getCacheDir(), "portrait.jpg");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Runs the main looper until the condition holds, while worker threads work; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", false);
    }

    /** Waits until no editor work is pending: no loading dialog shows. */
    public static void waitForRender() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof unnamed.LoadingDialog && dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The pixel of the view's image at this place of the photo (0..1 across and down). */
    public static int pixel(Activity activity, int imageId, float x, float y) {
        View view = activity.findViewById(imageId);
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap();
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }
}
