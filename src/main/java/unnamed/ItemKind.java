package unnamed;

/**
 * What a sticker item shows; in the order of VideoStickerItemInfo's.
 */
public enum ItemKind {
    IMAGE, VIDEO;

    public static ItemKind fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
