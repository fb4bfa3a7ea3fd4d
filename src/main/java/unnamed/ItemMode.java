package unnamed;

/**
 * How a sticker item moves: with the face, or fixed on the frame; in the order of VideoStickerItemInfo's.
 */
public enum ItemMode {
    FOLLOW_FACE, FIXED;

    public static ItemMode fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
