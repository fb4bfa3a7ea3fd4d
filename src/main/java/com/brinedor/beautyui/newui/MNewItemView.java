/*
 * Shows an icon above or beside a label, inflated from a layout, and tints both with one of two
 * stored colors. setResourceID fills the icon and text, stores the selected and unselected colors,
 * then drops to the unselected look. setSelected switches the tint between those colors, and
 * setenable can grey the item out.
 */
package com.brinedor.beautyui.newui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.camera.R;

public class MNewItemView extends FrameLayout {

    ImageView imgview;

    TextView tx_tip;

    int iconId;

    String text;

    /**
     * Tint for icon and text while selected; it stays zero until a setResourceID call stores it.
     */
    int selectedColor;

    int unselectedColor;

    public MNewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MNewItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated children to this view lets the findViewById calls below find
        // them.
        inflater.inflate(R.layout.view_new_item, this, true);

        tx_tip = (TextView) findViewById(com.lanvenex.camera.R.id.item_text);
        imgview = (ImageView) findViewById(com.lanvenex.camera.R.id.item_icon);
    }

    public void setResourceID(int textId, int iconId, int tintSelected, int tintUnSelected) {

        unselectedColor = tintUnSelected;
        selectedColor = tintSelected;

        tx_tip.setText(textId);
        imgview.setImageResource(iconId);

        tx_tip.setTextColor(tintUnSelected);

        // Tints the newly set icon with the unselected color; the text color set just above is set
        // again here.
        setSelected(false);

    }


    public void setResourceID(String textString, int iconId, int tintSelected, int tintUnSelected) {

        unselectedColor = tintUnSelected;
        selectedColor = tintSelected;

        tx_tip.setText(textString);
        imgview.setImageResource(iconId);

        tx_tip.setTextColor(tintUnSelected);

        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            // Skips icon tinting when no image has been set yet.
            if (imgview != null && imgview.getDrawable() != null) {
                imgview.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            }

            tx_tip.setTextColor(selectedColor);

        } else {

            if (imgview != null && imgview.getDrawable() != null) {
                // The ImageView gets a white filter, and then the drawable itself gets the
                // unselected color.
                imgview.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);

                imgview.getDrawable().setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);
            }


            tx_tip.setTextColor(unselectedColor);
        }

    }

    public void setenable(boolean enable) {

        // Only false has an effect; passing true leaves the colors and the enabled state as they
        // are.
        if (!enable) {
            imgview.setColorFilter(getResources().getColor(com.lanvenex.camera.R.color.white_50_transparent), PorterDuff.Mode.SRC_IN);

            tx_tip.setTextColor(getResources().getColor(com.lanvenex.camera.R.color.white_50_transparent));

            this.setEnabled(enable);
        }

    }

}
