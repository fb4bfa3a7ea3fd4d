package unnamed;

/**
 * One face as the sticker renderer draws on it: its points and boxes in the output's pixels, the
 * gestures it makes and how it is turned.
 */
public class FaceData {

    private FacePoint mouthLeft, leftEye, upperLip, chin, rightEye, mouthRight, noseTip, noseBridge, rightEyebrow, lowerLip, leftCheek, leftEyebrow, rightCheek, forehead;
    private FaceRect foreheadRect, faceRect, rightEyeRect, mouthRect, noseRect, leftEyeRect;
    private boolean mouthOpen, blinkLeft, blinkRight, shakingHead, nodding, shakeHeadLeft, raisingBrow;
    private float rightEyeOpenRatio, mouthOpenRatio, leftEyeOpenRatio, pitch, yaw, roll, leftBrowHeight, rightBrowHeight, faceScore;
    private int faceIndex;

    public void setMouthLeft(FacePoint mouthLeft) {
        this.mouthLeft = mouthLeft;
    }

    public void setLeftEye(FacePoint leftEye) {
        this.leftEye = leftEye;
    }

    public void setUpperLip(FacePoint upperLip) {
        this.upperLip = upperLip;
    }

    public void setChin(FacePoint chin) {
        this.chin = chin;
    }

    public void setRightEye(FacePoint rightEye) {
        this.rightEye = rightEye;
    }

    public void setMouthRight(FacePoint mouthRight) {
        this.mouthRight = mouthRight;
    }

    public void setNoseTip(FacePoint noseTip) {
        this.noseTip = noseTip;
    }

    public void setNoseBridge(FacePoint noseBridge) {
        this.noseBridge = noseBridge;
    }

    public void setRightEyebrow(FacePoint rightEyebrow) {
        this.rightEyebrow = rightEyebrow;
    }

    public void setLowerLip(FacePoint lowerLip) {
        this.lowerLip = lowerLip;
    }

    public void setLeftCheek(FacePoint leftCheek) {
        this.leftCheek = leftCheek;
    }

    public void setLeftEyebrow(FacePoint leftEyebrow) {
        this.leftEyebrow = leftEyebrow;
    }

    public void setRightCheek(FacePoint rightCheek) {
        this.rightCheek = rightCheek;
    }

    public void setForehead(FacePoint forehead) {
        this.forehead = forehead;
    }

    public void setForeheadRect(FaceRect foreheadRect) {
        this.foreheadRect = foreheadRect;
    }

    public void setFaceRect(FaceRect faceRect) {
        this.faceRect = faceRect;
    }

    public void setRightEyeRect(FaceRect rightEyeRect) {
        this.rightEyeRect = rightEyeRect;
    }

    public void setMouthRect(FaceRect mouthRect) {
        this.mouthRect = mouthRect;
    }

    public void setNoseRect(FaceRect noseRect) {
        this.noseRect = noseRect;
    }

    public void setLeftEyeRect(FaceRect leftEyeRect) {
        this.leftEyeRect = leftEyeRect;
    }

    public void setMouthOpen(boolean mouthOpen) {
        this.mouthOpen = mouthOpen;
    }

    public void setBlinkLeft(boolean blinkLeft) {
        this.blinkLeft = blinkLeft;
    }

    public void setBlinkRight(boolean blinkRight) {
        this.blinkRight = blinkRight;
    }

    public void setShakingHead(boolean shakingHead) {
        this.shakingHead = shakingHead;
    }

    public void setNodding(boolean nodding) {
        this.nodding = nodding;
    }

    public void setShakeHeadLeft(boolean shakeHeadLeft) {
        this.shakeHeadLeft = shakeHeadLeft;
    }

    public void setRaisingBrow(boolean raisingBrow) {
        this.raisingBrow = raisingBrow;
    }

    public void setRightEyeOpenRatio(float rightEyeOpenRatio) {
        this.rightEyeOpenRatio = rightEyeOpenRatio;
    }

    public void setMouthOpenRatio(float mouthOpenRatio) {
        this.mouthOpenRatio = mouthOpenRatio;
    }

    public void setLeftEyeOpenRatio(float leftEyeOpenRatio) {
        this.leftEyeOpenRatio = leftEyeOpenRatio;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setLeftBrowHeight(float leftBrowHeight) {
        this.leftBrowHeight = leftBrowHeight;
    }

    public void setRightBrowHeight(float rightBrowHeight) {
        this.rightBrowHeight = rightBrowHeight;
    }

    public void setFaceScore(float faceScore) {
        this.faceScore = faceScore;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public boolean isMouthOpen() {
        return mouthOpen;
    }

    public boolean isBlinkLeft() {
        return blinkLeft;
    }

    public boolean isBlinkRight() {
        return blinkRight;
    }

    public boolean isShakingHead() {
        return shakingHead;
    }

    public boolean isNodding() {
        return nodding;
    }

    public boolean isShakeHeadLeft() {
        return shakeHeadLeft;
    }

    public boolean isRaisingBrow() {
        return raisingBrow;
    }
}
