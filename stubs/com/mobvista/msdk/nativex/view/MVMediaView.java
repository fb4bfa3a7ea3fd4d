/*
 * Stand-in for the MobVista SDK (com.mobvista.msdk, not served by any registry here): a plain
 * stand-in. A load reports on the main thread a plain ad built from its own unit id, or an error
 * for an empty unit id; shows, impressions and clicks report through the listener the code hands
 * in.
 * The view a campaign's media shows in: here its picture.
 */
package com.mobvista.msdk.nativex.view;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.mobvista.msdk.out.Campaign;

public class MVMediaView extends FrameLayout {

    public MVMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
        removeAllViews();
        ImageView picture = new ImageView(getContext());
        picture.setImageURI(Uri.parse(campaign.getImageUrl()));
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
