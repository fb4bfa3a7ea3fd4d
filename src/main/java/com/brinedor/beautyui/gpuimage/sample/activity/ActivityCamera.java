package com.brinedor.beautyui.gpuimage.sample.activity;

import android.app.Activity;

/**
 * The camera screen of devices without GL: the same camera, whose photo goes to the theme editor.
 */
public class ActivityCamera extends ActivityCameraNew {

    public static void start(Activity activity, int requestCode) {
        start(activity, ActivityCamera.class, requestCode, true, false);
    }
}
