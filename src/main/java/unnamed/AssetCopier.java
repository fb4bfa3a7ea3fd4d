package unnamed;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets, with everything in it, into a folder on disk.
 */
public class AssetCopier {

    /** Copies assets/assetDir to destDir/assetDir; files already there are kept. */
    public static void copyAssets(AssetManager assets, String assetDir, String destDir) {
        try {
            copy(assets, assetDir, new File(destDir, assetDir));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(AssetManager assets, String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copy(assets, assetPath + "/" + child, new File(target, child));
            }
        } else if (!target.exists()) {
            target.getParentFile().mkdirs();
            InputStream in = assets.open(assetPath);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        }
    }
}
