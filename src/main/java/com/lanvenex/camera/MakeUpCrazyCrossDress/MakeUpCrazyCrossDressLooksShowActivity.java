package com.lanvenex.camera.MakeUpCrazyCrossDress;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.lanvenex.camera.R;

import java.util.ArrayList;

import unnamed.CrazyCrossDataManager;
import unnamed.CrazyCrossGroup;
import unnamed.CrazyCrossLook;

/**
 * The crazy looks of the catalogue, with the one named by the "selectedLook" extra (its name or
 * id) chosen; a tap takes a photo with that look.
 */
public class MakeUpCrazyCrossDressLooksShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_looks);
        CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        final ArrayList<CrazyCrossLook> looks = new ArrayList<CrazyCrossLook>();
        ArrayList<String> names = new ArrayList<String>();
        String selected = getIntent().getStringExtra("selectedLook");
        int checked = -1;
        for (CrazyCrossGroup group : manager.getGroups()) {
            for (CrazyCrossLook look : group.getLooks()) {
                if (look.getName().equals(selected) || String.valueOf(look.getId()).equals(selected)) {
                    checked = looks.size();
                }
                looks.add(look);
                names.add(look.getNameEn());
            }
        }
        ListView list = (ListView) findViewById(R.id.crazy_looks);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrazyCrossLook look = looks.get(position);
                ActivityCameraNew.setSelectedLook(look.getName());
                ActivityCameraNew.startWithOptions(MakeUpCrazyCrossDressLooksShowActivity.this, 0, true,
                        CrazyCrossDataManager.getInstance().isLookDownloaded(look), false);
                finish();
            }
        });
    }
}
