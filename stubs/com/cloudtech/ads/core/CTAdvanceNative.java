/*
 * Stand-in for the CloudTech (YeahMobi) ad SDK (com.cloudtech.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own slot
 * id, or an error for an empty one; shows and clicks report through the listener the code hands
 * in.
 * A native ad: its slot's texts, and picture URLs that name the platform's own icons.
 */
package com.cloudtech.ads.core;

import adstandin.StandInAds;
import android.content.Context;
import android.view.View;

public class CTAdvanceNative extends CTNative {

    CTAdvanceNative(Context context, String slotId, CTAdEventListener listener) {
        super(context, slotId, listener);
    }

    public String getTitle() {
        return StandInAds.title(slotId);
    }

    public String getDesc() {
        return StandInAds.body(slotId);
    }

    public String getButtonStr() {
        return StandInAds.CALL_TO_ACTION;
    }

    public String getIconUrl() {
        return StandInAds.ICON_URL;
    }

    public String getImageUrl() {
        return StandInAds.IMAGE_URL;
    }

    public String getAdChoiceIconUrl() {
        return StandInAds.ICON_URL;
    }

    public void registeADClickArea(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdviewClicked(CTAdvanceNative.this);
            }
        });
    }
}
