package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvenex.camera.R;

/**
 * A picture laid over the photo: the app's watermark, or an item of a camera sticker with where
 * and how it is drawn.
 */
public class StickerItem {

    /** Whether the watermark is on, as the two editors call it. */
    public boolean visible = true;
    public boolean enabled = true;

    public Bitmap getBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark);
    }

    private ItemMode itemMode;
    private FaceType faceType;
    private ItemKind itemKind;
    private int itemWidth;
    private int itemHeight;
    private boolean touchEnabled;
    private TouchType touchType;
    private FacePoint startPoint;
    private FacePoint endPoint;
    private float scaleX;
    private float scaleY;
    private int frameWidth;
    private int frameHeight;

    public void setItemMode(ItemMode itemMode) {
        this.itemMode = itemMode;
    }

    public void setFaceType(FaceType faceType) {
        this.faceType = faceType;
    }

    public FaceType getFaceType() {
        return faceType;
    }

    public void setItemKind(ItemKind itemKind) {
        this.itemKind = itemKind;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setTouchType(TouchType touchType) {
        this.touchType = touchType;
    }

    public void setStartPoint(FacePoint startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(FacePoint endPoint) {
        this.endPoint = endPoint;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }
}
