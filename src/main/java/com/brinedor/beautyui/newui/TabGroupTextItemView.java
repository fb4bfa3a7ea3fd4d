/*
 * A tab item that inflates its layout into itself and shows a group name label inside a container
 * that can be hidden. Callers set the name, switch battle mode, which hides the container, and set
 * the selected look, which changes the text size. getHitRect reports bounds grown on every side.
 */
package com.brinedor.beautyui.newui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenex.camera.R;

public class TabGroupTextItemView extends FrameLayout {
    private TextView mGroupNameText;
    private FrameLayout mGroupView;
    private boolean isButtle =false;

    public TabGroupTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_tab_group_item, this, true);
        // Both lookups depend on the inflate above having attached the layout to this view.
        mGroupView = (FrameLayout) findViewById(com.lanvenex.camera.R.id.group_item_view);
        mGroupNameText = (TextView) findViewById(com.lanvenex.camera.R.id.group_item_text);
    }

    public void setGroupName(String name) {
        // This clears the View's own selected state, which is separate from the styling set by
        // setIsSelected.
        setSelected(false);
        mGroupNameText.setText(name);
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        // Each edge grows by 30 pixels, so a 100x40 view reports a 160x100 area.
        if(outRect != null) {
            outRect.top = outRect.top - 30;
            outRect.bottom = outRect.bottom + 30;
            outRect.left = outRect.left - 30;
            outRect.right = outRect.right + 30;
        }
    }

    public String getGroupName() {
        return mGroupNameText.getText().toString();
    }

    public void setIsBattle(boolean isBattle){
        // The flag is stored so isBattle can report it. GONE also removes the container from
        // layout.
        isButtle = isBattle;
        if(isBattle){
            mGroupView.setVisibility(GONE);
        }else {
            mGroupView.setVisibility(VISIBLE);
        }
    }

    public boolean isBattle(){
        return isButtle;
    }
    public void setIsSelected(boolean isSelected){
        // Only the text size marks the state: 14 sp when selected and 12 sp otherwise.
        if(isSelected){
            mGroupNameText.setTextColor(getResources().getColor(com.lanvenex.camera.R.color.white));
            mGroupNameText.setTextSize(14);
        }else{
            mGroupNameText.setTextColor(getResources().getColor(com.lanvenex.camera.R.color.white));
            mGroupNameText.setTextSize(12);
        }
    }
}
