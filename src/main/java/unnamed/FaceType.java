package unnamed;

/**
 * Whether a sticker item needs a face (FACE) or not (GENERAL); in the order of VideoStickerItemInfo's.
 */
public enum FaceType {
    GENERAL, FACE;

    public static FaceType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
