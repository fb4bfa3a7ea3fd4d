package unnamed;

/**
 * The watermark the editors lay over the photo.
 */
public class WatermarkManager {

    private static final WatermarkManager INSTANCE = new WatermarkManager();
    private final StickerItem watermark = new StickerItem();

    public static WatermarkManager getInstance() {
        return INSTANCE;
    }

    public StickerItem getCurrentWatermark() {
        return watermark;
    }
}
