package unnamed;

import android.graphics.PointF;

/**
 * A face's key points as a view shows them: the photo's points times the view's scale.
 */
public class FaceKeyPointInfo {

    private final FaceDetectResult result;
    private float scale = 1;

    public FaceKeyPointInfo(FaceDetectResult result) {
        this.result = result;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public PointF getLeftEye() {
        return scaled(result.leftEye);
    }

    public PointF getRightEye() {
        return scaled(result.rightEye);
    }

    public PointF getMouth() {
        return scaled(result.mouth);
    }

    private PointF scaled(FacePoint point) {
        return new PointF(point.getX() * scale, point.getY() * scale);
    }
}
