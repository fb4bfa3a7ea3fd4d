package com.brinedor.adbuttonlib;

import com.brinedor.ads.FotoNativeInfo;

/**
 * The ad an ad button shows: its name and the native ad behind it.
 */
public class TAdItem {

    final FotoNativeInfo info;

    TAdItem(FotoNativeInfo info) {
        this.info = info;
    }

    public String getDisplayName() {
        return info.title;
    }
}
