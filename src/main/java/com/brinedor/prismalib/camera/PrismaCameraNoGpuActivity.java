package com.brinedor.prismalib.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The paint lab's camera: the camera screen, whose photo goes to PrismaHandleActivity with the
 * style the caller chose.
 */
public class PrismaCameraNoGpuActivity extends ActivityCameraNew {

    private static final String EXTRA_LOOK = "look";

    public static void start(Activity activity, int requestCode) {
        startWithLook(activity, requestCode, "");
    }

    public static void startWithLook(Activity activity, int requestCode, String lookId) {
        activity.startActivityForResult(new Intent(activity, PrismaCameraNoGpuActivity.class).putExtra(EXTRA_LOOK, lookId), requestCode);
    }

    @Override
    protected void onPhotoTaken(Bitmap photo) {
        try {
            File file = new File(getCacheDir(), "prisma_capture.jpg");
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            int sourceId = -1;
            try {
                sourceId = Integer.parseInt(getIntent().getStringExtra(EXTRA_LOOK));
            } catch (NumberFormatException e) {
                // no style chosen
            }
            startActivity(new Intent(this, PrismaHandleActivity.class)
                    .putExtra(PrismaHandleActivity.EXTRA_SOURCE_TYPE, 1)
                    .putExtra(PrismaHandleActivity.EXTRA_FROM_HOME, true)
                    .putExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, true)
                    .putExtra(PrismaHandleActivity.EXTRA_IMAGE_URI, Uri.fromFile(file).toString())
                    .putExtra("sourceId", sourceId));
            setResult(RESULT_OK);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
