package com.lanvenex.camera;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A bottom bar item that swaps between two stacked icons to show its selected state.
 */
public class MMakeupBottomBarAdvItemView extends FrameLayout {
    int iconId, selectedColor, unselectedColor;
    String text;
    ImageView imgview, imgview1;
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
        imgview = (ImageView) this.findViewById(R.id.item_icon);
        imgview1 = (ImageView) this.findViewById(R.id.item_icon1);
    }

    /**
     * Both views use the same icon. The selected one is tinted with colorIconId, which is passed
     * to getColor and so must be a color resource, and the other with the default text color.
     */
    public void setResourceID(int titleId, int colorIconId, int unColorIconId) {
        tx_tip.setText(titleId);
        imgview.setImageResource(unColorIconId);
        imgview1.setImageResource(unColorIconId);
        imgview1.setColorFilter(getResources().getColor(R.color.makeup_adv_bottom_text_color), PorterDuff.Mode.SRC_IN);
        imgview.setColorFilter(getResources().getColor(colorIconId), PorterDuff.Mode.SRC_IN);
        // This starts deselected so that the unselected icon and text color are shown first.
        setSelected(false);
    }

    public void setResourceIDWithSelctedImage(int titleId, int selctedIconId, int unSelectedIconId) {
        tx_tip.setText(titleId);
        imgview.setImageResource(selctedIconId);
        imgview1.setImageResource(unSelectedIconId);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (isSelected) { //选中状态
            // Until an icon is set, only the base selected state changes and the icons and text
            // are left as they are.
            if (imgview != null && imgview.getDrawable() != null) {
                imgview.setVisibility(View.VISIBLE);
                imgview1.setVisibility(View.INVISIBLE);
                tx_tip.setTextColor(getResources().getColor(R.color.unselected_bg));
            }
        } else {
            if (imgview != null && imgview.getDrawable() != null) {
                imgview1.setVisibility(View.VISIBLE);
                imgview.setVisibility(View.INVISIBLE);
                tx_tip.setTextColor(getResources().getColor(R.color.makeup_adv_bottom_text_color));
            }
        }
    }


}
