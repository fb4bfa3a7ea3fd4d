package com.lanvenex.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import unnamed.LoadingDialog;

import static org.junit.Assert.assertTrue;

/**
 * What the editor tests share: a portrait photo on file, placing the eyes, and waiting for the
 * editors' worker threads to hand their results to the main thread.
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

    /** Answers the no-face dialog with placing the eyes by hand, and saves them where they stand. */
    public static void placeEyes(final Activity editor) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> editor.findViewById(R.id.find_face_save) != null);
        editor.findViewById(R.id.find_face_save).performClick();
    }

    /** Waits until no editor work is pending: no loading dialog shows. */
    public static void waitForRender() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof LoadingDialog && dialog.isShowing()) {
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
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }
}
