package unnamed;

import android.graphics.Bitmap;

import com.brinedor.beautyui.TBeautyAdjustScrollView;

/**
 * Hands a panel the picture it edits: at once when the host has it, or later, once the host has
 * made it for the given tool.
 */
public interface BitmapProvider {

    Bitmap getBitmap();

    void requestBitmap(TBeautyAdjustScrollView.MainToolState state);
}
