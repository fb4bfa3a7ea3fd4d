package unnamed;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.videosticker.export.VideoStickerItemInfo;

/**
 * A video sticker: its items, the gesture that starts it when it waits for one, how many times it
 * plays (a negative number: without end) and its frame size. triggered and playedTimes follow a
 * started sticker.
 */
public class Sticker {

    public int id;
    public List<VideoStickerItemInfo> items = new ArrayList<VideoStickerItemInfo>();
    public boolean touchEnabled;
    public TouchType touchType;
    public boolean triggered;
    public int maxPlayTimes = -1;
    public int playedTimes;
    public boolean keepAfterPlay;
    public int frameWidth;
    public int frameHeight;
}
