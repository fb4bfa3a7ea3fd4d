package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers the camera shows.
 */
public class StickerInfo {

    public List<Sticker> stickers = new ArrayList<Sticker>();
}
