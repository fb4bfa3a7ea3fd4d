/*
 * Stand-in for the CloudTech (YeahMobi) ad SDK (com.cloudtech.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own slot
 * id, or an error for an empty one; shows and clicks report through the listener the code hands
 * in.
 */
package com.cloudtech.ads.core;

public enum CTImageRatioType {
    RATIO_19_TO_10
}
