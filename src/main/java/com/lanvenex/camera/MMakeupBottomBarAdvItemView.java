/*
 * A bottom bar tab with a title and two stacked icon views, one for the selected state and one for
 * the unselected state. A setter loads the title and icons, then setSelected swaps which icon is
 * visible and recolors the title. One of the setters must run before selection changes anything
 * visible. Until then the selected icon has no drawable, and setSelected leaves the children
 * untouched.
 */
package com.lanvenex.camera;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MMakeupBottomBarAdvItemView extends FrameLayout {
    int iconId, selectedColor, unselectedColor;
    String text;
    ImageView selectedIconView, unselectedIconView;
    TextView tx_tip;

    public MMakeupBottomBarAdvItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public MMakeupBottomBarAdvItemView(Context context) {
        super(context);
        init();
    }


    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_makeup_bottom_bar_adv_itemview, this, true);
        tx_tip = (TextView) this.findViewById(R.id.item_text);
        selectedIconView = (ImageView) this.findViewById(R.id.item_icon);
        unselectedIconView = (ImageView) this.findViewById(R.id.item_icon1);
    }

    /**
     * Both icon views show the same drawable, unColorIconId, and differ only by an SRC_IN tint.
     * colorIconId is therefore a color resource used as the selected tint, not a drawable.
     */
    public void setResourceID(int titleId, int colorIconId, int unColorIconId) {
        tx_tip.setText(titleId);
        selectedIconView.setImageResource(unColorIconId);
        unselectedIconView.setImageResource(unColorIconId);
        unselectedIconView.setColorFilter(getResources().getColor(R.color.makeup_adv_bottom_text_color), PorterDuff.Mode.SRC_IN);
        selectedIconView.setColorFilter(getResources().getColor(colorIconId), PorterDuff.Mode.SRC_IN);
        // Starts in the unselected state, so the unselected icon and title color show first.
        setSelected(false);
    }

    /**
     * Here the two states use distinct drawables with no tint applied.
     */
    public void setResourceIDWithSelctedImage(int titleId, int selctedIconId, int unSelectedIconId) {
        tx_tip.setText(titleId);
        selectedIconView.setImageResource(selctedIconId);
        unselectedIconView.setImageResource(unSelectedIconId);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (isSelected) { //选中状态
            // The null check covers calls that arrive before init has found the views.
            if (selectedIconView != null && selectedIconView.getDrawable() != null) {
                selectedIconView.setVisibility(View.VISIBLE);
                unselectedIconView.setVisibility(View.INVISIBLE);
                tx_tip.setTextColor(getResources().getColor(R.color.unselected_bg));
            }
        } else {
            if (selectedIconView != null && selectedIconView.getDrawable() != null) {
                unselectedIconView.setVisibility(View.VISIBLE);
                selectedIconView.setVisibility(View.INVISIBLE);
                tx_tip.setTextColor(getResources().getColor(R.color.makeup_adv_bottom_text_color));
            }
        }
    }


}
