package com.brinedor.comlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps decoded thumbnails in memory and, when asked, in a folder of the app's cache, so that a
 * list shows them again without decoding their images.
 */
public class ImageCache {

    public static final String DEFAULT_CACHE_DIR = "thumbs";
    /** The format thumbnails are written in. */
    public static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public static class ImageCacheParams {
        public boolean diskCacheEnabled;
        public Bitmap.CompressFormat compressFormat = ImageCache.compressFormat;
        final File diskCacheDir;
        int memCacheSize = 1024 * 1024;

        public ImageCacheParams(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }

        /** The part of the app's memory the thumbnails may take, 0.01 to 0.8. */
        public void setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
        }
    }

    private final ImageCacheParams params;
    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(ImageCacheParams params) {
        this.params = params;
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null && params.diskCacheEnabled) {
            bitmap = BitmapFactory.decodeFile(diskFile(key).getPath());
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
        if (params.diskCacheEnabled) {
            params.diskCacheDir.mkdirs();
            try {
                OutputStream out = new FileOutputStream(diskFile(key));
                bitmap.compress(params.compressFormat, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private File diskFile(String key) {
        return new File(params.diskCacheDir, Integer.toHexString(key.hashCode()));
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /** The bytes free for the app on the volume of this path. */
    public static long getUsableSpace(File path) {
        return path.getUsableSpace();
    }
}
