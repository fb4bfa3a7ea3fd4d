package unnamed;

/**
 * The resources the poem screen names.
 */
public final class ResourceIds {

    public static final class layout {
        public static final int activity_poem = R.layout.activity_poem;
    }

    public static final class id {
        public static final int btn_off = R.id.btn_off;
        public static final int btn_setting = R.id.btn_setting;
        public static final int swipe_deck = R.id.swipe_deck;
        public static final int left_image = R.id.left_image;
        public static final int right_image = R.id.right_image;
    }
}
