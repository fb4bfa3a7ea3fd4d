package unnamed;

import android.graphics.Bitmap;

/**
 * Hands a photo from one screen to the next (the camera's shot to the editor, the editor's photo
 * to its panels), with the edits before and after it for undo and redo.
 */
public class BitmapHolder {

    private static final BitmapHolder INSTANCE = new BitmapHolder();

    private Bitmap bitmap;
    private boolean fromCamera;
    private Bitmap undoBitmap;
    private Bitmap redoBitmap;

    public static BitmapHolder getInstance() {
        return INSTANCE;
    }

    /** The photo, with what undo and redo give (null for none); fromCamera: the camera just took it. */
    public void setBitmap(Bitmap bitmap, Bitmap undoBitmap, boolean fromCamera, Bitmap redoBitmap) {
        this.bitmap = bitmap;
        this.fromCamera = fromCamera;
        this.undoBitmap = undoBitmap;
        this.redoBitmap = redoBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The photo the camera took, or null when the photo held came from elsewhere. */
    public Bitmap getCameraBitmap() {
        return fromCamera ? bitmap : null;
    }

    public Bitmap getOriginalBitmap() {
        return getBitmap();
    }

    public boolean canUndo() {
        return undoBitmap != null;
    }

    public boolean canRedo() {
        return redoBitmap != null;
    }

    public Bitmap getUndoBitmap() {
        return undoBitmap;
    }

    public Bitmap getRedoBitmap() {
        return redoBitmap;
    }

    public void clear() {
        bitmap = null;
        undoBitmap = null;
        redoBitmap = null;
    }
}
