package com.brinedor.sketch.info;

/**
 * A sticker laid on the face: its image, the face point it sits on ("eyes", "forehead" or "mouth"),
 * its width in eye distances, and how far the user moved it from there.
 */
public class TTieZhiInfo {

    public int id;
    /** The MakeUpType value the sticker belongs to. */
    public int type;
    public String name;
    public String path;
    public String anchor;
    public float width;
    public float offsetX;
    public float offsetY;

    public TTieZhiInfo() {
    }

    public TTieZhiInfo(TTieZhiInfo other) {
        id = other.id;
        type = other.type;
        name = other.name;
        path = other.path;
        anchor = other.anchor;
        width = other.width;
        offsetX = other.offsetX;
        offsetY = other.offsetY;
    }
}
