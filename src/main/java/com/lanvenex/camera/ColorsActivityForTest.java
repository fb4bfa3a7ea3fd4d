/*
 * Shows every entry of the shared color map as a grid of buttons, five per row, sorted by key.
 * Each button is labeled with the key and filled with the entry's color. Its text is white or
 * black depending on how dark that color is. Full rows are built first from one iterator over the
 * sorted list. A final row then takes the remaining size % 5 entries, so the same iterator must be
 * drained in that order.
 */
package com.lanvenex.camera;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CrazyCrossDataManager;

public class ColorsActivityForTest extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors_activity_for_test);

        LinearLayout baseLayout =(LinearLayout) this.findViewById(R.id.container);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each button is a fifth of the screen width in pixels; the height is a fixed 50 pixels,
        // set below.
        int width = metrics.widthPixels/5;

        HashMap<String,Integer> colorMap = CrazyCrossDataManager.getInstance().getColorMap();
        // Entries are copied into a list because a HashMap has no order; sorting by key gives a
        // stable grid, e.g. keys "b", "a", "c" appear as a, b, c.
        List<Map.Entry<String,Integer>> infoIds = new ArrayList<Map.Entry<String,Integer>>(colorMap.entrySet());
        //排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        // Full rows and leftover count: 12 colors give row = 2 and last = 2. When the size is
        // divisible by five, last is 0 and the trailing row below is added empty.
        int row = colorMap.size()/5;
        int last = colorMap.size()%5;
        Iterator iter = infoIds.iterator();
        for(int i =0 ; i < row; i++)
        {
            LinearLayout view = new LinearLayout(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(param);
            view.setOrientation(LinearLayout.HORIZONTAL);
            baseLayout.addView(view);

            for(int j=0; j<5; j++)
            {
                Map.Entry<String,Integer> entry = (Map.Entry<String, Integer>) iter.next();
                String key=entry.getKey();
                Integer color = entry.getValue();
                // Dark colors (red+green+blue under 100) get white text, others black; 0xFF202020
                // sums to 96, so its label is white. The background still uses the color read from
                // the entry.
                if(Color.red(color)+Color.green(color)+Color.blue(color) < 100){
                    color = 0xFFFFFFFF;
                }else{
                    color  = 0xFF000000;
                }
                Button button = new Button(this);
                button.setText(key);
                button.setTextColor(color);
                button.setBackgroundColor(entry.getValue());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 50);
                view.addView(button, params);
            }
        }
        // Trailing row for the leftover entries; the iterator has already passed the row*5 entries
        // used above.
        LinearLayout view = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(param);
        view.setOrientation(LinearLayout.HORIZONTAL);
        baseLayout.addView(view);
        for(int j=0; j<last; j++)
        {
            Map.Entry<String,Integer> entry = (Map.Entry<String, Integer>) iter.next();
            String key=entry.getKey();
            Integer color = entry.getValue();
            if(Color.red(color)+Color.green(color)+Color.blue(color) < 100){
                color = 0xFFFFFFFF;
            }else{
                color  = 0xFF000000;
            }
            Button button = new Button(this);
            button.setText(key);
            button.setTextColor(color);
            button.setBackgroundColor(entry.getValue());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 50);
            view.addView(button, params);
        }
    }
}
