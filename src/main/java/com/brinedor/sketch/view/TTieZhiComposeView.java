package com.brinedor.sketch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.brinedor.sketch.info.TTieZhiInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DecorateInfo;
import unnamed.FaceKeyPointInfo;
import unnamed.MakeUpType;

/**
 * The sticker layer over the advanced editor's photo: each sticker sits on its point of the face,
 * at its width in eye distances. While it handles touches, a sticker of the chosen type is
 * dragged to another place.
 */
public class TTieZhiComposeView extends View {

    public interface ComposeHandleListener {
        void onTieZhiClicked(TTieZhiInfo info);

        void onTieZhiChanged(TTieZhiInfo info);
    }

    private final ArrayList<TTieZhiInfo> stickers = new ArrayList<TTieZhiInfo>();
    private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private final Paint framePaint = new Paint();
    private ComposeHandleListener listener;
    private boolean handleTouch;
    private MakeUpType selectedType = MakeUpType.NONE;
    private FaceKeyPointInfo keyPoints;
    private float scaleX = 1;
    private float scaleY = 1;
    private TTieZhiInfo selected;
    private float lastX;
    private float lastY;

    public TTieZhiComposeView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    /** Whether a touch moves the stickers (true) or passes to the photo under them (false). */
    public void changeTouchHandleResult(boolean handle) {
        handleTouch = handle;
    }

    public void setComposeHandleLisener(ComposeHandleListener listener) {
        this.listener = listener;
    }

    /** The stickers laid on the face, each one as a decoration. */
    public ArrayList<DecorateInfo> getAllViewInfo() {
        ArrayList<DecorateInfo> result = new ArrayList<DecorateInfo>();
        for (TTieZhiInfo sticker : stickers) {
            DecorateInfo decoration = new DecorateInfo();
            decoration.id = sticker.id;
            decoration.type = sticker.type;
            decoration.stickers.add(new TTieZhiInfo(sticker));
            result.add(decoration);
        }
        return result;
    }

    /** Lays the sticker on the face, in place of the one on the same face point. */
    public void changeCurTieZhiWithInfo(TTieZhiInfo info) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).anchor.equals(info.anchor)) {
                stickers.remove(i);
            }
        }
        TTieZhiInfo sticker = new TTieZhiInfo(info);
        stickers.add(sticker);
        invalidate();
        if (listener != null) {
            listener.onTieZhiChanged(sticker);
        }
    }

    /** The type whose stickers a touch moves. */
    public void changeSelectedMakeUpType(MakeUpType type) {
        selectedType = type;
    }

    public void deleteViewWithType(int type) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).type == type) {
                stickers.remove(i);
            }
        }
        selected = null;
        invalidate();
    }

    /** The photo area was resized by this much since the face points were given. */
    public void scaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        invalidate();
    }

    /** Lets go of the chosen sticker, so no frame is drawn round it. */
    public void deleteSelected() {
        selected = null;
        invalidate();
    }

    public void setFaceKeyPoint(FaceKeyPointInfo keyPoints) {
        this.keyPoints = keyPoints;
        scaleX = 1;
        scaleY = 1;
        invalidate();
    }

    private Bitmap bitmap(TTieZhiInfo sticker) {
        Bitmap bitmap = bitmaps.get(sticker.path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(sticker.path);
            bitmaps.put(sticker.path, bitmap);
        }
        return bitmap;
    }

    /** Where the sticker is drawn, or null before the face is known. */
    private RectF place(TTieZhiInfo sticker) {
        Bitmap bitmap = bitmap(sticker);
        if (keyPoints == null || bitmap == null) {
            return null;
        }
        PointF left = keyPoints.getLeftEye();
        PointF right = keyPoints.getRightEye();
        float distance = (float) Math.hypot(right.x - left.x, right.y - left.y);
        PointF at = new PointF((left.x + right.x) / 2, (left.y + right.y) / 2);
        if ("forehead".equals(sticker.anchor)) {
            at.y -= 0.9f * distance;
        } else if ("mouth".equals(sticker.anchor)) {
            at = keyPoints.getMouth();
        }
        float width = sticker.width * distance;
        float height = width * bitmap.getHeight() / bitmap.getWidth();
        float x = (at.x + sticker.offsetX) * scaleX;
        float y = (at.y + sticker.offsetY) * scaleY;
        return new RectF(x - width * scaleX / 2, y - height * scaleY / 2, x + width * scaleX / 2, y + height * scaleY / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (TTieZhiInfo sticker : stickers) {
            RectF rect = place(sticker);
            if (rect != null) {
                canvas.drawBitmap(bitmap(sticker), null, rect, null);
                if (sticker == selected) {
                    canvas.drawRect(rect, framePaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!handleTouch) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = null;
                for (TTieZhiInfo sticker : stickers) {
                    RectF rect = place(sticker);
                    if (sticker.type == selectedType.getValue() && rect != null && rect.contains(event.getX(), event.getY())) {
                        selected = sticker;
                    }
                }
                if (selected != null && listener != null) {
                    listener.onTieZhiClicked(selected);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    selected.offsetX += (event.getX() - lastX) / scaleX;
                    selected.offsetY += (event.getY() - lastY) / scaleY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (selected != null && listener != null) {
                    listener.onTieZhiChanged(selected);
                }
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return selected != null;
    }
}
