/*
 * Stand-in for the GPUImage beauty camera's BeautyCameraGLSurfaceView (a camera preview drawn
 * with GL; the library is not served by any registry here). A plain stand-in: the camera is a
 * device, so this view shows nothing.
 */
package jp.co.cyberagent.android.gpuimage.camera.export;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class BeautyCameraGLSurfaceView extends GLSurfaceView {

    public BeautyCameraGLSurfaceView(Context context) {
        super(context);
    }
}
