package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an ad's pictures, showing a placeholder (a drawable, or none for 0) until they are there.
 */
public class AdImageLoader {

    private static final AdImageLoader INSTANCE = new AdImageLoader();

    public static AdImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView view, int placeholder) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        ImageLoader.getInstance().display(context, url, view, false);
    }
}
