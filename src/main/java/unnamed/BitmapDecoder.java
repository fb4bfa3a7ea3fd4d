package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures no bigger than they need to be, and scales and compresses them.
 */
public class BitmapDecoder {

    /**
     * Reads the picture's size from the first stream, then decodes the second at the largest
     * power-of-two reduction that still covers the wanted size. Both streams are closed.
     */
    public static Bitmap decode(InputStream boundsStream, InputStream dataStream, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(boundsStream, null, options);
        boundsStream.close();
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeStream(dataStream, null, options);
        dataStream.close();
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream boundsStream, InputStream dataStream, int maxWidth, int maxHeight) throws IOException {
        return decode(boundsStream, dataStream, maxWidth, maxHeight);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return resize(bitmap, width, height);
    }

    /** The picture as a JPEG of this quality would show it. */
    public static Bitmap compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        return compress(bitmap, quality);
    }
}
