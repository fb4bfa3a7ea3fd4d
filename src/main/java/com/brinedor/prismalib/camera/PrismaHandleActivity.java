package com.brinedor.prismalib.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.fotobeauty.NewPhotoShareActivity;
import com.lanvenex.camera.R;

import java.io.File;
import java.io.InputStream;

import unnamed.ImageFileSaver;

/**
 * The paint lab's photo screen: shows the photo it is given (EXTRA_IMAGE_URI); Save keeps it in
 * the gallery and opens the share screen with it.
 */
public class PrismaHandleActivity extends Activity {

    public static final String EXTRA_SOURCE_TYPE = "prisma_source_type";
    public static final String EXTRA_FROM_HOME = "prisma_from_home";
    public static final String EXTRA_FROM_CAMERA = "prisma_from_camera";
    public static final String EXTRA_IMAGE_URI = "prisma_image_uri";

    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
        try {
            InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
            photo = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            photo = null;
        }
        if (photo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_prisma_handle);
        ((ImageView) findViewById(R.id.prisma_image)).setImageBitmap(photo);
        findViewById(R.id.prisma_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File saved = ImageFileSaver.saveBitmap(photo);
                if (saved == null) {
                    Toast.makeText(PrismaHandleActivity.this, R.string.photo_share_save_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageFileSaver.scanFile(saved.getAbsolutePath(), PrismaHandleActivity.this);
                startActivity(new Intent(PrismaHandleActivity.this, NewPhotoShareActivity.class)
                        .putExtra("image_file_path", saved.getAbsolutePath())
                        .putExtra(ActivityCameraNew.EXTRA_FROM_CAMERA, getIntent().getBooleanExtra(EXTRA_FROM_CAMERA, false)));
                finish();
            }
        });
    }
}
