package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.androidnetworking.AndroidNetworking;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a picture by its address in an image view: a local one (a resource, file or content
 * address) at once, a web one once it has downloaded. Downloaded pictures are kept in memory.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** The view shows the picture the address names; fade has the picture fade in. */
    public void display(Context context, final String url, final ImageView view, boolean fade) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
        } else if (!url.startsWith("http")) {
            view.setImageURI(Uri.parse(url));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = download(url);
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(url, bitmap);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();
        }
        if (fade) {
            view.setAlpha(0);
            view.animate().alpha(1).setDuration(300);
        }
    }

    private static Bitmap download(String url) {
        try {
            Response response = AndroidNetworking.getClient().newCall(new Request.Builder().url(url).build()).execute();
            InputStream in = response.body().byteStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            response.close();
            return bitmap;
        } catch (Exception e) {
            AdLogger.log(e);
            return null;
        }
    }
}
