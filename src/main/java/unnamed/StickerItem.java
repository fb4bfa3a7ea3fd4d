package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvenex.camera.R;

/**
 * A picture laid over the photo: the app's watermark.
 */
public class StickerItem {

    /** Whether the watermark is on, as the two editors call it. */
    public boolean visible = true;
    public boolean enabled = true;

    public Bitmap getBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark);
    }
}
