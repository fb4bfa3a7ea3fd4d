/*
 * A framed color swatch cell that inflates its layout, paints the icon view with a color, and
 * shows or hides a rectangle overlay to mark selection.
 */
package com.lanvenex.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MMakeUpAdvColorItemView extends FrameLayout {
    ImageView imgRect;
    ImageView imgview;

    public MMakeUpAdvColorItemView(Context context, AttributeSet attributeSet, boolean isWholeGroup) {
        super(context, attributeSet);
        init(isWholeGroup);
    }

    public MMakeUpAdvColorItemView(Context context) {
        super(context);
        init(true);
    }




    /**
     * Both constructors route here; the child views are found only after inflating into this
     * frame, because they live in the inflated layout.
     */
    private void init(boolean isWholeGroup) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_makeup_adv_color_item_view, this, true);
        imgview = (ImageView) this.findViewById(R.id.item_icon);
        imgRect = (ImageView) this.findViewById(R.id.item_rect);
    }

    /**
     * The argument is an ARGB color value, not a resource id.
     */
    public void setColorIcon(int color) {
        imgview.setBackgroundColor(color);
    }

    /**
     * Selection only toggles the rectangle overlay; INVISIBLE rather than GONE keeps its space, so
     * the cell size does not change.
     */
    public void setSelectWithTepy(boolean isSelected){
            if(isSelected){
                imgRect.setVisibility(View.VISIBLE);
            }else {
                imgRect.setVisibility(View.INVISIBLE);
            }
    }




}
