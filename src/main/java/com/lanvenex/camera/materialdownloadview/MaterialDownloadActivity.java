package com.lanvenex.camera.materialdownloadview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvenex.camera.R;

import java.util.ArrayList;

import unnamed.CrazyCrossDataManager;
import unnamed.CrazyCrossLook;
import unnamed.MakeUpGroup;
import unnamed.MakeUpItem;

/**
 * The looks that can be downloaded: the catalogue's looks that are offered and whose files are not
 * on the device yet. A tap fetches the look's files from the materials service and returns the look
 * to the caller: RESULT_OK with its group id ("selectesGroupId") and its name ("selectItemEnName").
 */
public class MaterialDownloadActivity extends Activity {

    private final ArrayList<CrazyCrossLook> looks = new ArrayList<CrazyCrossLook>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_download);
        final CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        ArrayList<String> names = new ArrayList<String>();
        for (CrazyCrossLook look : manager.getCustomLooks()) {
            if (!manager.isLookDownloaded(look) && manager.isLookOffered(look)) {
                looks.add(look);
                names.add(look.getNameEn());
            }
        }
        ListView list = (ListView) findViewById(R.id.material_list);
        list.setEmptyView(findViewById(R.id.material_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                download(looks.get(position));
            }
        });
    }

    private void download(final CrazyCrossLook look) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = CrazyCrossDataManager.getInstance().downloadLook(look);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!done) {
                            Toast.makeText(MaterialDownloadActivity.this, look.getNameEn() + getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
                        manager.clear();
                        Intent result = new Intent();
                        ArrayList<MakeUpGroup> groups = manager.getGroups(MaterialDownloadActivity.this);
                        groups.addAll(manager.getCustomGroups());
                        for (MakeUpGroup group : groups) {
                            for (MakeUpItem item : group.items) {
                                if (item.name.equals(look.getName())) {
                                    result.putExtra("selectesGroupId", String.valueOf(group.id));
                                }
                            }
                        }
                        result.putExtra("selectItemEnName", look.getName());
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }
}
