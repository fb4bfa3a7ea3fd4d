package unnamed;

/**
 * The parts of the face a makeup layer is for. BROW and EYE_LINER are other names of EYEBROW and
 * EYE_LINE.
 */
public enum MakeUpType {
    NONE(0), EYEBROW(1), EYE_LINE(2), EYELASH(3), EYE_SHADOW(4), EYE_LENS(5), LIPSTICK(6), BLUSH(7), DECORATION(8);

    public static final MakeUpType BROW = EYEBROW;
    public static final MakeUpType EYE_LINER = EYE_LINE;

    private final int value;

    MakeUpType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
