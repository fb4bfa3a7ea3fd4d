/*
 * Stand-in for the CloudTech (YeahMobi) ad SDK (com.cloudtech.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own slot
 * id, or an error for an empty one; shows and clicks report through the listener the code hands
 * in.
 * One ad of a slot, loaded or not.
 */
package com.cloudtech.ads.core;

import android.content.Context;

public class CTNative {

    final Context context;
    final String slotId;
    final CTAdEventListener listener;
    boolean loaded;
    String errorsMsg;

    CTNative(Context context, String slotId, CTAdEventListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getErrorsMsg() {
        return errorsMsg;
    }
}
