package unnamed;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import java.util.ArrayList;

/**
 * The editors' face finder and makeup renderer. In the original a native engine; this is a plain
 * stand-in for it (the README names it). Faces are found with the framework's FaceDetector, or
 * given by the two eyes; each active makeup layer is drawn as a translucent shape of its colour
 * over its part of the chosen face, scaled by the layer's and the look's strength, and the base
 * (skin) strength and the automatic adjustments lighten the face. Shape changes (slimming, larger
 * eyes) are not drawn.
 */
public class EditState {

    private static final int MAX_FACES = 8;

    /** A face, known by its two eyes. */
    private static class Face {
        final PointF leftEye;
        final PointF rightEye;

        Face(PointF leftEye, PointF rightEye) {
            this.leftEye = leftEye;
            this.rightEye = rightEye;
        }

        float eyeDistance() {
            return (float) Math.hypot(rightEye.x - leftEye.x, rightEye.y - leftEye.y);
        }

        float angle() {
            return (float) Math.toDegrees(Math.atan2(rightEye.y - leftEye.y, rightEye.x - leftEye.x));
        }

        /** A point of the face, given in eye distances across and down from between the eyes. */
        PointF at(float across, float down) {
            float d = eyeDistance();
            double a = Math.toRadians(angle());
            float x = across * d;
            float y = down * d;
            return new PointF((leftEye.x + rightEye.x) / 2 + (float) (x * Math.cos(a) - y * Math.sin(a)),
                    (leftEye.y + rightEye.y) / 2 + (float) (x * Math.sin(a) + y * Math.cos(a)));
        }
    }

    /** A layer the engine draws, with the strength of the look it belongs to. */
    private static class Entry {
        final MakeUpLayer layer;
        float lookStrength;

        Entry(MakeUpLayer layer, float lookStrength) {
            this.layer = layer;
            this.lookStrength = lookStrength;
        }
    }

    private Bitmap image;
    private final ArrayList<Face> faces = new ArrayList<Face>();
    private int selectedFace = -1;
    private FaceParams preset;
    private final ArrayList<Entry> entries = new ArrayList<Entry>();
    private float soften;

    /** Takes the photo and finds the faces on it. */
    public void loadImage(AssetManager assets, Bitmap bitmap) {
        image = bitmap;
        faces.clear();
        faces.addAll(findFaces(bitmap));
        selectedFace = -1;
        preset = null;
        clearMakeup();
    }

    public void init(AssetManager assets, Bitmap bitmap) {
        loadImage(assets, bitmap);
    }

    /** Takes a new version of the same photo; the faces and the choice stay. */
    public void reloadImage(AssetManager assets, Bitmap bitmap) {
        image = bitmap;
    }

    /** Fast mode spends less time looking for faces; the stand-in always looks the same way. */
    public void setFastMode(boolean fastMode) {
    }

    private static ArrayList<Face> findFaces(Bitmap bitmap) {
        ArrayList<Face> found = new ArrayList<Face>();
        int width = bitmap.getWidth() & ~1;
        if (width == 0 || bitmap.getHeight() == 0) {
            return found;
        }
        Bitmap rgb565 = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(rgb565).drawBitmap(bitmap, 0, 0, null);
        FaceDetector.Face[] detected = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(width, bitmap.getHeight(), MAX_FACES).findFaces(rgb565, detected);
        for (int i = 0; i < count; i++) {
            PointF mid = new PointF();
            detected[i].getMidPoint(mid);
            float half = detected[i].eyesDistance() / 2;
            found.add(new Face(new PointF(mid.x - half, mid.y), new PointF(mid.x + half, mid.y)));
        }
        return found;
    }

    /**
     * BENCHMARK looks for the faces again, to time the device; PRESET gives the chosen face its
     * automatic adjustments; SELECTED_FACE finds the chosen face's key points, which follow from
     * its eyes.
     */
    public void detect(DetectConfig config, FaceParams params) {
        if (config == DetectConfig.BENCHMARK && image != null) {
            findFaces(image);
        } else if (config == DetectConfig.PRESET) {
            preset = params;
        }
    }

    public void process(DetectConfig config, FaceParams params) {
        detect(config, params);
    }

    /** The face the user placed by its eyes; it is the only face from now on, and chosen. */
    public void setEyePoints(FacePoint leftEye, FacePoint rightEye) {
        faces.clear();
        faces.add(new Face(new PointF(leftEye.getX(), leftEye.getY()), new PointF(rightEye.getX(), rightEye.getY())));
        selectedFace = 0;
    }

    public int getFaceCount() {
        return faces.size();
    }

    public void selectFace(int index) {
        selectedFace = index;
    }

    public void getFaceRects(FaceRectList list) {
        list.rects.clear();
        for (Face face : faces) {
            list.rects.add(faceRect(face));
        }
    }

    private static FaceRect faceRect(Face face) {
        float d = face.eyeDistance();
        PointF center = face.at(0, 0.4f);
        FaceRect rect = new FaceRect();
        rect.setLeft(center.x - 1.1f * d);
        rect.setTop(center.y - 1.45f * d);
        rect.setWidth(2.2f * d);
        rect.setHeight(2.9f * d);
        return rect;
    }

    /** Fills the result with the face's rect and key points; with no such face (as after release) it fills nothing. */
    public void getFaceResult(FaceDetectResult result, int faceIndex) {
        if (faceIndex < 0 || faceIndex >= faces.size()) {
            return;
        }
        Face face = faces.get(faceIndex);
        FaceRect rect = faceRect(face);
        result.faceRect.setLeft(rect.getLeft());
        result.faceRect.setTop(rect.getTop());
        result.faceRect.setWidth(rect.getWidth());
        result.faceRect.setHeight(rect.getHeight());
        set(result.leftEye, face.leftEye);
        set(result.rightEye, face.rightEye);
        set(result.noseTip, face.at(0, 0.6f));
        set(result.mouth, face.at(0, 1.15f));
    }

    private static void set(FacePoint point, PointF from) {
        point.setX(from.x);
        point.setY(from.y);
    }

    /** These layers are the makeup from now on, at this look strength and base (skin) strength. */
    public void applyLayers(ArrayList<MakeUpLayer> layers, float strength, boolean withBase, float soften) {
        entries.clear();
        for (MakeUpLayer layer : layers) {
            if (layer != null) {
                entries.add(new Entry(layer, strength));
            }
        }
        this.soften = soften;
    }

    public void applyMakeUps(ArrayList<MakeUpLayer> layers, float strength, boolean withBase, float soften) {
        applyLayers(layers, strength, withBase, soften);
    }

    public void updateMakeUps(ArrayList<MakeUpLayer> layers, float strength, boolean withBase, float soften) {
        applyLayers(layers, strength, withBase, soften);
    }

    /** A whole look; none clears the makeup. */
    public void applyLook(MakeUpItem look, boolean withBase) {
        if (look == null) {
            clearMakeup();
        } else {
            applyLayers(look.layers, look.strength, withBase, look.soften);
        }
    }

    public void updateLook(MakeUpItem look, boolean withBase) {
        applyLook(look, withBase);
    }

    /** This layer is the makeup of its part from now on, in place of any other layer of that part. */
    public void applyLayer(MakeUpLayer layer, float strength) {
        removeLayer(layer);
        entries.add(new Entry(layer, strength));
    }

    public void applyLayer(MakeUpLayer layer, float strength, boolean withBase, float soften) {
        applyLayer(layer, strength);
        this.soften = soften;
    }

    public void updateLayer(MakeUpLayer layer, float strength) {
        applyLayer(layer, strength);
    }

    /** The part of this layer has no makeup from now on. */
    public void removeLayer(MakeUpLayer layer) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (layer == null || entries.get(i).layer.type == layer.type) {
                entries.remove(i);
            }
        }
    }

    public void clearMakeup() {
        entries.clear();
        soften = 0;
    }

    public void clearMakeUps() {
        clearMakeup();
    }

    /** Draws the chosen face's makeup into the bitmap, a copy of the photo at any size. */
    public void renderInto(Bitmap target) {
        if (image == null || selectedFace < 0 || selectedFace >= faces.size()) {
            return;
        }
        Face face = faces.get(selectedFace);
        Canvas canvas = new Canvas(target);
        float scale = (float) target.getWidth() / image.getWidth();
        canvas.scale(scale, scale);
        canvas.rotate(face.angle(), face.at(0, 0).x, face.at(0, 0).y);
        float base = soften;
        if (preset != null) {
            base += (preset.softLevel + preset.whiteLevel) / 2;
            draw(canvas, face, Color.rgb(0xC2, 0x18, 0x5B), preset.kissLevel / 3, 0, 1.15f, 0.7f, 0.28f);
        }
        draw(canvas, face, Color.WHITE, Math.min(1, base) / 2, 0, 0.4f, 2.2f, 2.9f);
        for (Entry entry : entries) {
            MakeUpLayer layer = entry.layer;
            float strength = entry.lookStrength * (layer.strengths.isEmpty() ? 1 : layer.strengths.get(layer.strengths.size() - 1));
            drawPart(canvas, face, layer.type, layer.color, Math.min(1, strength));
        }
    }

    public void render(Bitmap target) {
        renderInto(target);
    }

    /** The shape of each part, in eye distances from between the eyes: each eye side, or the middle. */
    private static void drawPart(Canvas canvas, Face face, MakeUpType type, int color, float strength) {
        switch (type) {
            case EYEBROW:
                drawPair(canvas, face, color, strength, 0.5f, -0.38f, 0.6f, 0.14f);
                break;
            case EYE_LINE:
                drawPair(canvas, face, color, strength, 0.5f, 0.02f, 0.5f, 0.1f);
                break;
            case EYELASH:
                drawPair(canvas, face, color, strength, 0.5f, -0.06f, 0.55f, 0.14f);
                break;
            case EYE_SHADOW:
                drawPair(canvas, face, color, strength, 0.5f, -0.12f, 0.55f, 0.3f);
                break;
            case EYE_LENS:
                drawPair(canvas, face, color, strength, 0.5f, 0, 0.16f, 0.16f);
                break;
            case BLUSH:
                drawPair(canvas, face, color, strength, 0.68f, 0.72f, 0.5f, 0.34f);
                break;
            case LIPSTICK:
                draw(canvas, face, color, strength, 0, 1.15f, 0.7f, 0.28f);
                break;
            default:
                break;
        }
    }

    private static void drawPair(Canvas canvas, Face face, int color, float strength, float across, float down, float width, float height) {
        draw(canvas, face, color, strength, -across, down, width, height);
        draw(canvas, face, color, strength, across, down, width, height);
    }

    /** An oval of the colour, as opaque as 0.6 of the strength, on the face unrotated. */
    private static void draw(Canvas canvas, Face face, int color, float strength, float across, float down, float width, float height) {
        if (strength <= 0) {
            return;
        }
        float d = face.eyeDistance();
        PointF mid = face.at(0, 0);
        float x = mid.x + across * d;
        float y = mid.y + down * d;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha((int) (255 * 0.6f * strength));
        canvas.drawOval(new RectF(x - width * d / 2, y - height * d / 2, x + width * d / 2, y + height * d / 2), paint);
    }

    /** Lets go of the photo and the faces. */
    public void release() {
        image = null;
        faces.clear();
        selectedFace = -1;
        clearMakeup();
    }
}
