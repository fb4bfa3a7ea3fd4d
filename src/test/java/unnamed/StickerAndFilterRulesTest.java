package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import com.calmedex.piprender.renderengine.filters.ImageFilterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.videosticker.export.VideoStickerItemInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the GL filters and the face sticker renderer that hold without a GL context: which
 * filter each type makes, when a sticker starts, how many times it plays, and the count of play
 * groups.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerAndFilterRulesTest {

    @Test
    public void theFactoryMakesTheFilterOfEachType() {
        HashMap<String, Object> erode = new HashMap<String, Object>();
        erode.put("kSize", 2);
        assertTrue(ImageFilterFactory.createFilter(RuntimeEnvironment.getApplication(), ImageFilterFactory.TYPE.SIMPLE, null) instanceof SimpleFilter);
        assertTrue(ImageFilterFactory.createFilter(RuntimeEnvironment.getApplication(), ImageFilterFactory.TYPE.DESATURATION, null) instanceof DesaturationFilter);
        assertTrue(ImageFilterFactory.createFilter(RuntimeEnvironment.getApplication(), ImageFilterFactory.TYPE.INVERT, null) instanceof InvertFilter);
        assertTrue(ImageFilterFactory.createFilter(RuntimeEnvironment.getApplication(), ImageFilterFactory.TYPE.ERODE, erode) instanceof ErodeFilter);
        assertTrue(ImageFilterFactory.createFilter(RuntimeEnvironment.getApplication(), ImageFilterFactory.TYPE.EXBLEND, null) instanceof ExBlendFilter);
    }

    private static FaceSource face(boolean mouthOpen) {
        FaceSource face = new FaceSource();
        for (java.lang.reflect.Field field : FaceSource.class.getFields()) {
            try {
                if (field.getType() == PointF.class) {
                    field.set(face, new PointF(10, 10));
                } else if (field.getType() == RectF.class) {
                    field.set(face, new RectF(0, 0, 10, 10));
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        face.mouthOpen = mouthOpen;
        return face;
    }

    @Test
    public void aStickerStartsOnItsGestureAndStopsAfterItsPlays() {
        Sticker sticker = new Sticker();
        sticker.id = 7;
        sticker.touchEnabled = true;
        sticker.touchType = TouchType.FACE_TOUCH_OPENMOUSE;
        sticker.maxPlayTimes = 1;
        VideoStickerItemInfo item = new VideoStickerItemInfo();
        item.c = VideoStickerItemInfo.STICKERFACETYPE.GENERAL;
        sticker.items.add(item);
        StickerInfo info = new StickerInfo();
        info.stickers.add(sticker);
        VideoDecoder decoder = new VideoDecoder(2);
        FaceStickerRenderer renderer = renderer(info, decoder);

        renderer.setStickers(Collections.singletonList(face(false)), 1);
        renderer.drawFrame(1);
        assertFalse(sticker.triggered);
        renderer.setStickers(Collections.singletonList(face(true)), 1);
        renderer.drawFrame(1);
        assertTrue(sticker.triggered);
        renderer.setStickers(Collections.singletonList(face(false)), 1);
        renderer.drawFrame(1);
        renderer.drawFrame(1);
        assertEquals(1, sticker.playedTimes);
        renderer.drawFrame(1);
        assertFalse(sticker.triggered);
        assertEquals(0, decoder.getCurPlayTimes());
    }

    @Test
    public void nullStickersNullFacesAndAnItemForNoFaceAreSkipped() {
        Sticker sticker = new Sticker();
        sticker.id = 7;
        for (int p = 0; p < 2; p++) {
            VideoStickerItemInfo item = new VideoStickerItemInfo();
            item.c = VideoStickerItemInfo.STICKERFACETYPE.FACE;
            item.p = p;
            sticker.items.add(item);
        }
        StickerInfo info = new StickerInfo();
        info.stickers.add(null);
        info.stickers.add(sticker);
        VideoDecoder decoder = new VideoDecoder(1);
        decoder.play();
        FaceStickerRenderer renderer = renderer(info, decoder);
        renderer.setStickers(Arrays.asList(null, face(false)), 1);
        renderer.drawFrame(1);
        assertEquals(1, decoder.getCurPlayTimes());
    }

    /** A renderer of a 100x100 output drawing these stickers, sticker 7 through this decoder. */
    private static FaceStickerRenderer renderer(StickerInfo info, VideoDecoder decoder) {
        FaceStickerRenderer renderer = new FaceStickerRenderer();
        renderer.init();
        renderer.setOutputSize(100, 100);
        renderer.setStickerInfo(info);
        HashMap<String, VideoDecoder> decoders = new HashMap<String, VideoDecoder>();
        decoders.put("7", decoder);
        renderer.setDecoders(decoders);
        return renderer;
    }

    @Test
    public void distinctPlayGroupsAreCountedAndOneGroupCountsAsNone() {
        assertEquals(0, FaceStickerRenderer.countDistinct(new int[]{1, 1, 1}));
        assertEquals(3, FaceStickerRenderer.countDistinct(new int[]{1, 2, 2, 3}));
    }
}
