package com.brinedor.alertAdLib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.ads.FotoNativeInfo;
import com.lanvenex.camera.R;

import org.json.JSONException;

import unnamed.AlertAdItem;
import unnamed.ImageLoader;
import unnamed.InterstitialAd2;

/**
 * The alert ad passed as JSON in the "alertItemJson" extra: its picture, title and action; the
 * action opens the ad's address, or else clicks through the loaded ad, whose picture it registers;
 * close finishes.
 */
public class TAlertAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AlertAdItem item;
        try {
            item = AlertAdItem.fromJson(getIntent().getStringExtra("alertItemJson"));
        } catch (JSONException | NullPointerException e) {
            finish();
            return;
        }
        setContentView(R.layout.activity_alert_ad);
        ((TextView) findViewById(R.id.alert_title)).setText(item.title);
        final ImageView image = (ImageView) findViewById(R.id.alert_image);
        ImageLoader.getInstance().display(this, item.imageUrl, image, false);
        final FotoNativeInfo ad = InterstitialAd2.loadedAd;
        if (ad != null) {
            ad.registerViewForInteraction(image);
        }
        Button action = (Button) findViewById(R.id.alert_action);
        action.setText(item.actionText.length() > 0 ? item.actionText : getString(R.string.open));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.actionUrl.length() > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.actionUrl)));
                } else if (ad != null) {
                    image.performClick();
                }
                finish();
            }
        });
        findViewById(R.id.alert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
