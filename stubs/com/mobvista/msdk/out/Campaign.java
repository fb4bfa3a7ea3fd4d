/*
 * Stand-in for the MobVista SDK (com.mobvista.msdk, not served by any registry here): a plain
 * stand-in. A load reports on the main thread a plain ad built from its own unit id, or an error
 * for an empty unit id; shows, impressions and clicks report through the listener the code hands
 * in.
 * One native ad: its unit's texts, and picture URLs that name the platform's own icons.
 */
package com.mobvista.msdk.out;

import adstandin.StandInAds;

public class Campaign {

    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return StandInAds.title(unitId);
    }

    public String getAppDesc() {
        return StandInAds.body(unitId);
    }

    public String getAdCall() {
        return StandInAds.CALL_TO_ACTION;
    }

    public String getIconUrl() {
        return StandInAds.ICON_URL;
    }

    public String getImageUrl() {
        return StandInAds.IMAGE_URL;
    }
}
