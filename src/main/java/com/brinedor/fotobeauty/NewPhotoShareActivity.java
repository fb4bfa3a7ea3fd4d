package com.brinedor.fotobeauty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.lanvenex.camera.R;

import java.io.File;

/**
 * Shows the picture an editor saved; Share hands it to the app the user picks, Home goes back to
 * the home page with the picture, Make up again opens the home's camera or album with the look
 * just saved.
 */
public class NewPhotoShareActivity extends FullscreenActivity {

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_photo_share);
        path = getIntent().getStringExtra("image_file_path");
        if (path == null) {
            path = getIntent().getStringExtra("PhotoShareActivity_ToShareImageUri");
        }
        if (path == null || !new File(path).exists()) {
            finish();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(path, options));
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
        findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(home());
                finish();
            }
        });
        findViewById(R.id.again_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
                String look = settings.getString("savedMakeUpName", settings.getString("saveLookName", ""));
                boolean fromCamera = getIntent().getBooleanExtra(ActivityCameraNew.FROM_CAMERA_KEY, false);
                startActivity(home().putExtra("turnTo", fromCamera ? MakeUpMainActivity.MakeupMainButtonType.CAMERA
                        : MakeUpMainActivity.MakeupMainButtonType.ALBUM).putExtra("selectedId", look).putExtra("isRecommend", false));
                finish();
            }
        });
    }

    /** The home page, brought back to the front with the picture. */
    private Intent home() {
        Intent home = new Intent(this, MakeUpMainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        home.putExtra("PhotoShareActivity_ToShareImageUri", path);
        return home;
    }
}
