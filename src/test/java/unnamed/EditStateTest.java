package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditStateTest {

    /** The lips lie 1.15 eye distances below between the eyes: here at (200, 272). */
    private static final int LIPS_X = 200;
    private static final int LIPS_Y = 272;

    private Bitmap photo;
    private EditState engine;
    private MakeUpItem natural;

    @Before
    public void placeAFace() {
        photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        engine = new EditState();
        engine.loadImage(null, photo);
        engine.setEyePoints(point(160, 180), point(240, 180));
        CrazyCrossDataManager.getInstance().clear();
        natural = CrazyCrossDataManager.getInstance().getGroups(RuntimeEnvironment.getApplication()).get(0).items.get(0);
    }

    @Test
    public void aLookIsDrawnOnItsPartsOfTheFaceOnly() {
        assertEquals(1, engine.getFaceCount());
        engine.applyLook(natural, true);
        Bitmap made = render();
        int lips = made.getPixel(LIPS_X, LIPS_Y);
        assertTrue(Color.red(lips) > Color.red(Color.GRAY));
        assertEquals(Color.GRAY, made.getPixel(10, 10));
        assertEquals(Color.GRAY, made.getPixel(200, 20));
    }

    @Test
    public void strengthScalesTheMakeupAndClearingLeavesThePhoto() {
        MakeUpLayer lips = natural.layers.get(0);
        engine.applyLayer(lips, 1f);
        int strong = Color.red(render().getPixel(LIPS_X, LIPS_Y));
        engine.updateLayer(lips, 0.3f);
        int weak = Color.red(render().getPixel(LIPS_X, LIPS_Y));
        assertTrue(strong > weak && weak > Color.red(Color.GRAY));

        engine.removeLayer(lips);
        assertTrue(render().sameAs(photo));
        engine.applyLook(natural, true);
        engine.clearMakeup();
        assertTrue(render().sameAs(photo));
        engine.applyLook(natural, true);
        engine.applyLook(null, true);
        assertTrue(render().sameAs(photo));

        engine.applyLook(natural, true);
        engine.selectFace(-1);
        assertTrue(render().sameAs(photo));
    }

    @Test
    public void theFaceComesFromTheEyes() {
        FaceRectList rects = new FaceRectList();
        engine.getFaceRects(rects);
        FaceRect face = rects.get(0);
        assertEquals(200, face.getLeft() + face.getWidth() / 2, 0.01);
        assertTrue(face.getTop() < 180 && face.getTop() + face.getHeight() > LIPS_Y);
        assertNotEquals(0, face.getWidth(), 0.01);
    }

    private Bitmap render() {
        Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, true);
        engine.renderInto(copy);
        return copy;
    }

    private static FacePoint point(float x, float y) {
        FacePoint point = new FacePoint();
        point.setX(x);
        point.setY(y);
        return point;
    }
}
