package com.brinedor.beautyui.newui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.camera.R;

/**
 * Lets the user place the two eyes on the photo by hand, when no face was found: each eye marker
 * is dragged into place; Save hands the eyes, in the photo's pixels, to the editor.
 */
public class MNewFindFaceFragment extends Fragment {

    public interface FindFaceListener {
        void onSave(PointF eyeLeft, PointF eyeRight);

        Bitmap getBitmap();

        void onBack();
    }

    private FindFaceListener listener;
    private EyesView eyesView;

    public static MNewFindFaceFragment newInstance() {
        return new MNewFindFaceFragment();
    }

    public void setListener(FindFaceListener listener) {
        this.listener = listener;
    }

    public FindFaceListener getListener() {
        return listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_find_face, container, false);
        root.setTag("MNewFindFaceFragment");
        if (listener == null) {
            return root;
        }
        eyesView = new EyesView(getActivity(), listener.getBitmap());
        ((FrameLayout) root.findViewById(R.id.find_face_area)).addView(eyesView);
        root.findViewById(R.id.find_face_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSave(eyesView.eyes[0], eyesView.eyes[1]);
            }
        });
        root.findViewById(R.id.find_face_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
        return root;
    }

    /** The editor that hosts the panel handles the keys. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The photo, fitted to the view, with the two eye markers over it. */
    static class EyesView extends View {

        private final Bitmap bitmap;
        /** The eyes in the photo's pixels, left then right. */
        final PointF[] eyes;
        private final Matrix toView = new Matrix();
        private final Matrix toBitmap = new Matrix();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int dragged = -1;

        EyesView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            eyes = new PointF[]{new PointF(bitmap.getWidth() * 0.35f, bitmap.getHeight() * 0.4f),
                    new PointF(bitmap.getWidth() * 0.65f, bitmap.getHeight() * 0.4f)};
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, toView, null);
            for (int i = 0; i < 2; i++) {
                float[] point = {eyes[i].x, eyes[i].y};
                toView.mapPoints(point);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(i == 0 ? Color.GREEN : Color.CYAN);
                canvas.drawCircle(point[0], point[1], 30, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toBitmap.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragged = distance(eyes[0], point) <= distance(eyes[1], point) ? 0 : 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (dragged >= 0) {
                        eyes[dragged].set(Math.max(0, Math.min(bitmap.getWidth(), point[0])), Math.max(0, Math.min(bitmap.getHeight(), point[1])));
                        invalidate();
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        dragged = -1;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private static float distance(PointF eye, float[] point) {
            return (float) Math.hypot(eye.x - point[0], eye.y - point[1]);
        }
    }
}
