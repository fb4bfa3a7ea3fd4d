package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One face as the camera's face detector reports it: its points and boxes in the camera frame's
 * pixels, the gestures it makes and how it is turned.
 */
public class FaceSource {

    public PointF mouthLeft, leftEye, upperLip, chin, rightEye, mouthRight, noseTip, noseBridge, rightEyebrow, lowerLip, leftCheek, leftEyebrow, rightCheek, forehead;
    public RectF foreheadRect, faceRect, rightEyeRect, mouthRect, noseRect, leftEyeRect;
    public boolean mouthOpen, blinkLeft, blinkRight, shakingHead, nodding, shakeHeadLeft, raisingBrow;
    public float rightEyeOpenRatio, mouthOpenRatio, leftEyeOpenRatio, pitch, yaw, roll, leftBrowHeight, rightBrowHeight, faceScore;
    public int faceIndex;
}
