package com.brinedor.beautyui.gpuimage.sample.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brinedor.beautyui.newui.MNewFotoBeautyActivity;
import com.lanvenex.camera.FotoMakeupAdvanceActivity;

import unnamed.BitmapHolder;

/**
 * The camera screen. The camera is a device, so the system camera takes the photo; the photo then
 * goes to the editor the caller chose, with the look the caller selected.
 */
public class ActivityCameraNew extends Activity {

    /** The editors' extra that says the photo came from the camera, under both editors' names. */
    public static String FROM_CAMERA_KEY = "activitycamera_fromcamera";
    public static String EXTRA_FROM_CAMERA = FROM_CAMERA_KEY;

    private static final String EXTRA_NEW_BEAUTY_UI = "useNewBeautyUi";
    private static final String EXTRA_MIRROR = "mirror";
    private static final int REQ_CAPTURE = 1;

    private static String recommendId = "";
    private static String selectedLook = "";

    /** The recommendation the next photo is taken for, or "". */
    public static void setRecommendId(String id) {
        recommendId = id;
    }

    /** The look the next photo opens with, or "". */
    public static void setSelectedLook(String look) {
        selectedLook = look;
    }

    /** useNewBeautyUi: the photo goes to the theme editor, else to the advanced editor. */
    public static void start(Activity activity, int requestCode, boolean useNewBeautyUi) {
        startWithOptions(activity, requestCode, useNewBeautyUi, true, false);
    }

    /**
     * lookReady: the selected look is on the device (the theme editor fetches one that is not);
     * mirror: the photo is turned as a front camera's would be.
     */
    public static void startWithOptions(Activity activity, int requestCode, boolean useNewBeautyUi, boolean lookReady, boolean mirror) {
        start(activity, ActivityCameraNew.class, requestCode, useNewBeautyUi, mirror);
    }

    static void start(Activity activity, Class<? extends ActivityCameraNew> screen, int requestCode, boolean useNewBeautyUi, boolean mirror) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(EXTRA_NEW_BEAUTY_UI, useNewBeautyUi);
        intent.putExtra(EXTRA_MIRROR, mirror);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAPTURE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
        } else {
            onPhotoTaken(photo);
        }
        finish();
    }

    /** Hands the photo to the editor the caller chose. */
    protected void onPhotoTaken(Bitmap photo) {
        if (getIntent().getBooleanExtra(EXTRA_MIRROR, false)) {
            Matrix flip = new Matrix();
            flip.setScale(-1, 1);
            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), flip, true);
        }
        BitmapHolder.getInstance().setBitmap(photo, null, true, null);
        boolean newBeautyUi = getIntent().getBooleanExtra(EXTRA_NEW_BEAUTY_UI, true);
        Intent editor = new Intent(this, newBeautyUi ? MNewFotoBeautyActivity.class : FotoMakeupAdvanceActivity.class);
        editor.putExtra(newBeautyUi ? MNewFotoBeautyActivity.SOURCE_FROM_KEY : FotoMakeupAdvanceActivity.EXTRA_SOURCE_TYPE, 1);
        editor.putExtra(FROM_CAMERA_KEY, true);
        editor.putExtra("selectedLookName", selectedLook);
        editor.putExtra("recommendResId", recommendId);
        startActivity(editor);
        setResult(RESULT_OK);
    }
}
