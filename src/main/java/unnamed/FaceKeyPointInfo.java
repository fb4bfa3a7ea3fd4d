package unnamed;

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
}
