package unnamed;

import com.brinedor.sketch.info.TTieZhiInfo;

import java.util.ArrayList;

/**
 * A decoration of the advanced editor: the stickers it lays on the face, of one makeup type.
 */
public class DecorateInfo {

    public int id;
    /** The MakeUpType value the decoration belongs to. */
    public int type;
    public ArrayList<TTieZhiInfo> stickers = new ArrayList<TTieZhiInfo>();

    public DecorateInfo() {
    }

    public DecorateInfo(DecorateInfo other) {
        id = other.id;
        type = other.type;
        for (TTieZhiInfo sticker : other.stickers) {
            stickers.add(new TTieZhiInfo(sticker));
        }
    }
}
