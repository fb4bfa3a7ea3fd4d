package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves the user's pictures as JPEGs in the MakeUp folder of the shared Pictures folder, and has
 * the gallery list them.
 */
public class ImageFileSaver {

    /** The saved file, or null when it could not be written. */
    public static File save(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MakeUp");
        File file = new File(folder, "MakeUp_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg");
        try {
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            return written ? file : null;
        } catch (Exception e) {
            AdLogger.logError(e);
            return null;
        }
    }

    public static File saveBitmap(Bitmap bitmap) {
        return save(bitmap);
    }

    public static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }
}
