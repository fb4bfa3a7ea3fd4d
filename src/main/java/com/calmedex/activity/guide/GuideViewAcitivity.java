package com.calmedex.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinedor.fotobeauty.MakeUpMainActivity;
import com.lanvenex.camera.R;

import unnamed.GuideConfig;

/**
 * The first-run guide. Start takes the user home; Get the helper app also asks the home to download
 * the photo helper app (in the preferences the home reads); Skip says the guide is not wanted
 * again. While it is open, instance is the guide, so that the home can close it.
 */
public class GuideViewAcitivity extends Activity {

    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideViewAcitivity.this, MakeUpMainActivity.class));
            }
        });
        findViewById(R.id.guide_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("isGuideNeedDownloadApp_" + GuideConfig.guideVersion, MODE_PRIVATE).edit().putString("activity", "GuideViewActivity")
                        .putBoolean("isNeedDownloadApp", true).putString("appName", "helpr").apply();
                startActivity(new Intent(GuideViewAcitivity.this, MakeUpMainActivity.class));
            }
        });
        findViewById(R.id.guide_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideConfig.setGuideSkipped(GuideViewAcitivity.this);
                startActivity(new Intent(GuideViewAcitivity.this, MakeUpMainActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
