package unnamed;

import android.media.ExifInterface;

/**
 * The turn an EXIF orientation asks for.
 */
public class ExifOrientationUtil {

    public static int toDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
