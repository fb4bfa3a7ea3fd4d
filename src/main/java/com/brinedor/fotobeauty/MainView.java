package com.brinedor.fotobeauty;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvenex.camera.R;

/**
 * The home page's notice line: after a permission is refused it says that the function needs it;
 * it goes once the camera and storage permissions are granted.
 */
public class MainView extends TextView {

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (results.length > 0 && results[0] != PackageManager.PERMISSION_GRANTED) {
            setText(R.string.permission_refused);
            setVisibility(VISIBLE);
        } else {
            onResume();
        }
    }

    public void onResume() {
        Context context = getContext();
        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setVisibility(GONE);
        }
    }
}
