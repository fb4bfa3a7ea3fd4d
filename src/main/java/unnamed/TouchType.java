package unnamed;

/**
 * The face gesture that starts a sticker; in the order of VideoStickerItemInfo's.
 */
public enum TouchType {
    FACE_TOUCH_OPENMOUSE, FACE_TOUCH_BLINK, FACE_TOUCH_SHAKEHEAD, FACE_TOUCH_RAISEBROW, FACE_TOUCH_NOD;

    public static TouchType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
