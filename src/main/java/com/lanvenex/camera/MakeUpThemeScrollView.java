package com.lanvenex.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.CrazyCrossDataManager;
import unnamed.MakeUpGroup;

/**
 * The theme editor's row of look groups: the built-in groups, then the downloaded custom ones,
 * then the button that opens the download screen.
 */
public class MakeUpThemeScrollView extends HorizontalScrollView {

    public interface ThemeListener {
        /** customizable: the group is a downloaded custom group. */
        void onThemeSelected(String groupName, boolean customizable);

        void onDownloadClicked();
    }

    private final LinearLayout row;
    private ThemeListener listener;

    public MakeUpThemeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
        resetView();
    }

    public void setListener(ThemeListener listener) {
        this.listener = listener;
    }

    /** Builds the row again from the looks data, as downloads may have added groups. */
    public void resetView() {
        row.removeAllViews();
        addGroups(CrazyCrossDataManager.getInstance().getGroups(getContext()), false);
        addGroups(CrazyCrossDataManager.getInstance().getCustomGroups(), true);
        Button download = new Button(getContext());
        download.setText(R.string.download_more);
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClicked();
                }
            }
        });
        row.addView(download);
    }

    private void addGroups(ArrayList<MakeUpGroup> groups, final boolean customizable) {
        for (final MakeUpGroup group : groups) {
            Button button = new Button(getContext());
            button.setText(group.name);
            button.setTag(group.name);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSelectedItem(group.name);
                    if (listener != null) {
                        listener.onThemeSelected(group.name, customizable);
                    }
                }
            });
            row.addView(button);
        }
    }

    /** Marks the group with this name as the chosen one; any other name marks none. */
    public void changeSelectedItem(String groupName) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            child.setSelected(groupName != null && groupName.equalsIgnoreCase((String) child.getTag()));
        }
    }

    /** Marks the group a look was picked from for the user, and brings it into view. */
    public void changeselectItemForRandom(String groupName) {
        changeSelectedItem(groupName);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).isSelected()) {
                smoothScrollTo(row.getChildAt(i).getLeft(), 0);
            }
        }
    }
}
