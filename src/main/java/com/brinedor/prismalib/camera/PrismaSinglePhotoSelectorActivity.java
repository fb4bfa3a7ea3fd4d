package com.brinedor.prismalib.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * The album: the system picker chooses one image, which is returned as the result's data with the
 * "selectedLookName" the album was opened with; with nothing chosen the result is RESULT_CANCELED.
 */
public class PrismaSinglePhotoSelectorActivity extends Activity {

    private static final int REQ_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            setResult(RESULT_OK, new Intent().setData(data.getData()).putExtra("selectedLookName", getIntent().getStringExtra("selectedLookName")));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
