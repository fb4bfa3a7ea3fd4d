package unnamed;

/**
 * The key points of one face: its box, eyes, nose and mouth, in the photo's pixels.
 */
public class FaceDetectResult {

    final FaceRect faceRect = new FaceRect();
    final FacePoint leftEye = new FacePoint();
    final FacePoint rightEye = new FacePoint();
    final FacePoint noseTip = new FacePoint();
    final FacePoint mouth = new FacePoint();
}
