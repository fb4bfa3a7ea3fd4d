package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

import java.util.HashMap;

/**
 * Blends the source with a second texture in the "blendMode" (a BlendMode ordinal); the second
 * texture is bound to unit 1. Its drawing is the render engine's, chosen by its tag.
 */
public class ExBlendFilter extends BaseImageFilter {

    private int blendMode;
    private int blendTexture;
    private int blendTextureLocation = -1;
    private int blendModeLocation = -1;

    public ExBlendFilter() {
        setTag("exblend");
    }

    @Override
    public void init(Context context, HashMap<String, Object> map) {
        if (map != null && map.get("blendMode") instanceof Integer) {
            blendMode = (Integer) map.get("blendMode");
        }
        super.init(context, map);
    }

    @Override
    protected void loadUniformLocations(int programId) {
        blendTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
        blendModeLocation = GLES20.glGetUniformLocation(programId, "blendMode");
    }

    public void setBlendTexture(int textureId) {
        blendTexture = textureId;
    }

    @Override
    public void render(int dstFrameBufferId, int srcTextureId) {
        GLES20.glUseProgram(getProgram());
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blendTexture);
        GLES20.glUniform1i(blendTextureLocation, 1);
        GLES20.glUniform1i(blendModeLocation, blendMode);
        super.render(dstFrameBufferId, srcTextureId);
    }
}
