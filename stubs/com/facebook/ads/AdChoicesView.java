/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served by any registry here): a
 * plain stand-in. A load reports on the main thread a plain ad built from its own placement id,
 * or an error for an empty one; shows, impressions and clicks report through the listener the
 * code hands in.
 * The ad's AdChoices mark.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        TextView mark = new TextView(context);
        mark.setText("AdChoices");
        addView(mark);
    }
}
