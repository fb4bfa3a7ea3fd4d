package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.brinedor.comlib.util.ImageCache;

/**
 * Shows image files as thumbnails of about the given size, through its cache.
 */
public class ImageWorker {

    private final int imageSize;
    private ImageCache cache;

    public ImageWorker(Context context, int imageSize) {
        this.imageSize = imageSize;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params) {
        cache = new ImageCache(params);
    }

    /** Shows the image file in the view, or nothing when it cannot be read. */
    public void loadImage(String path, ImageView view) {
        Bitmap bitmap = cache != null ? cache.get(path) : null;
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / imageSize);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null && cache != null) {
                cache.put(path, bitmap);
            }
        }
        view.setImageBitmap(bitmap);
    }
}
