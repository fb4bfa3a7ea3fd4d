package com.lanvenex.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.DisplayUtil;
import unnamed.MakeUpItem;

/**
 * The theme editor's row of the looks of one group, after the "no makeup" button.
 */
public class MakeUpThemeDetailScrollView extends HorizontalScrollView {

    public interface ItemListener {
        /** item: the MakeUpItem chosen, or null for "no makeup". */
        void onItemSelected(Object item);
    }

    private final LinearLayout row;
    private ItemListener listener;
    private ItemListener wuListener;
    private String groupName;

    public MakeUpThemeDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /** Hears the "no makeup" button. */
    public void setWuListener(ItemListener wuListener) {
        this.wuListener = wuListener;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** Shows these looks; noCenter: the row stays where it is scrolled to. */
    public void resetItemList(ArrayList<MakeUpItem> items, boolean noCenter) {
        row.removeAllViews();
        Button none = new Button(getContext());
        none.setText(R.string.no_makeup);
        none.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(v);
                if (wuListener != null) {
                    wuListener.onItemSelected(null);
                }
            }
        });
        row.addView(none);
        for (final MakeUpItem item : items) {
            Button button = new Button(getContext());
            button.setText(DisplayUtil.isTraditionalChinese() ? item.nameTw : DisplayUtil.isChinese() ? item.nameCn : item.nameEn);
            button.setTag(item);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
            row.addView(button);
        }
        if (!noCenter) {
            scrollTo(0, 0);
        }
    }

    /** Shows these looks and chooses the one with this name, as a tap on it would. */
    public void setMakeUpWihtName(ArrayList<MakeUpItem> items, String lookName) {
        resetItemList(items, true);
        for (int i = 1; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (((MakeUpItem) child.getTag()).name.equalsIgnoreCase(lookName)) {
                child.performClick();
                smoothScrollTo(child.getLeft(), 0);
                return;
            }
        }
    }

    private void select(View chosen) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(row.getChildAt(i) == chosen);
        }
    }
}
