package com.brinedor.beautyui.gpuimage.sample.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvenex.camera.R;

import unnamed.FeatureFlags;

/**
 * The settings the app reads from its "setting" preferences: the editors' exit question and the
 * automatic face adjustments the theme editor applies to a found face.
 */
public class fotobeautySettingActivity extends Activity {

    private static final int[] BOXES = {R.id.setting_back_tip, R.id.setting_soft, R.id.setting_kiss, R.id.setting_slim,
            R.id.setting_enlarge, R.id.setting_white, R.id.setting_film};
    private static final String[] KEYS = {"NeedBackTip", FeatureFlags.KEY_SOFT, FeatureFlags.KEY_KISS, FeatureFlags.KEY_AUTO_SLIM,
            FeatureFlags.KEY_ENLARGE, FeatureFlags.KEY_WHITE, FeatureFlags.KEY_FILM};
    private static final boolean[] DEFAULTS = {true, true, true, false, false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        final SharedPreferences prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
        for (int i = 0; i < BOXES.length; i++) {
            final String key = KEYS[i];
            CheckBox box = (CheckBox) findViewById(BOXES[i]);
            box.setChecked(prefs.getBoolean(key, DEFAULTS[i]));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    prefs.edit().putBoolean(key, checked).apply();
                }
            });
        }
    }
}
