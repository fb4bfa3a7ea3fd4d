/*
 * Stand-in for the GPUImage video-sticker library's VideoStickerItemInfo (not served by any
 * registry here): the data of one item of a face sticker, with the fields its users read.
 */
package jp.co.cyberagent.android.gpuimage.videosticker.export;

public class VideoStickerItemInfo {

    public enum ITEMKIND { IMAGE, VIDEO }

    public enum STICKERFACETYPE { GENERAL, FACE }

    public enum ITEMMODE { FOLLOW_FACE, FIXED }

    public enum TOUCHTYPE { FACE_TOUCH_OPENMOUSE, FACE_TOUCH_BLINK, FACE_TOUCH_SHAKEHEAD, FACE_TOUCH_RAISEBROW, FACE_TOUCH_NOD }

    /** Sound key. */
    public int a;
    public ITEMKIND b;
    public STICKERFACETYPE c;
    public ITEMMODE d;
    /** Item width and height. */
    public int e;
    public int f;
    /** Start point (x, y) and end point (x, y). */
    public float g;
    public float h;
    public float i;
    public float j;
    /** Horizontal and vertical scale. */
    public float k;
    public float l;
    /** Whether a facial gesture triggers the item, and which one. */
    public boolean m;
    public TOUCHTYPE n;
    /** Play-count limit, -1 for none. */
    public int o = -1;
    /** The face the item is drawn on, from 1. */
    public int p = 1;
    /** Triggered; times played since; the decoder's play count when triggered. */
    public boolean q;
    public int r;
    public int s;
}
