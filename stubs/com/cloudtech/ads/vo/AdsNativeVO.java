/*
 * Stand-in for the CloudTech (YeahMobi) ad SDK (com.cloudtech.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own slot
 * id, or an error for an empty one; shows and clicks report through the listener the code hands
 * in.
 * A raw ad record; the stand-in hands out none.
 */
package com.cloudtech.ads.vo;

public class AdsNativeVO {
}
