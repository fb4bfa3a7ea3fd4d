package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

import java.util.HashMap;

/**
 * The erode pass of the sketch effect: each pixel takes the darkest of its neighbours within
 * "kSize" (an Integer) pixels; its drawing is the render engine's, chosen by its tag.
 */
public class ErodeFilter extends BaseImageFilter {

    private int kernelSize = 1;
    private int kernelSizeLocation = -1;

    public ErodeFilter() {
        setTag("erode");
    }

    @Override
    public void init(Context context, HashMap<String, Object> map) {
        if (map != null && map.get("kSize") instanceof Integer) {
            kernelSize = (Integer) map.get("kSize");
        }
        super.init(context, map);
    }

    @Override
    protected void loadUniformLocations(int programId) {
        kernelSizeLocation = GLES20.glGetUniformLocation(programId, "kSize");
    }

    @Override
    public void render(int dstFrameBufferId, int srcTextureId) {
        GLES20.glUseProgram(getProgram());
        GLES20.glUniform1i(kernelSizeLocation, kernelSize);
        super.render(dstFrameBufferId, srcTextureId);
    }
}
