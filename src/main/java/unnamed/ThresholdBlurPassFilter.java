package unnamed;

import android.opengl.GLES20;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

/**
 * One pass of the threshold blur: neighbours along the offset (in texture coordinates) that differ
 * from the pixel by less than the threshold are averaged. Its drawing is the render engine's,
 * chosen by its tag.
 */
public class ThresholdBlurPassFilter extends BaseImageFilter {

    private float threshold;
    private float horizontalOffset;
    private float verticalOffset;
    private int thresholdLocation = -1;
    private int horizontalOffsetLocation = -1;
    private int verticalOffsetLocation = -1;

    public ThresholdBlurPassFilter() {
        setTag("thresholdBlurPass");
    }

    @Override
    protected void loadUniformLocations(int programId) {
        thresholdLocation = GLES20.glGetUniformLocation(programId, "threshold");
        horizontalOffsetLocation = GLES20.glGetUniformLocation(programId, "texelWidthOffset");
        verticalOffsetLocation = GLES20.glGetUniformLocation(programId, "texelHeightOffset");
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setHorizontalOffset(float offset) {
        horizontalOffset = offset;
    }

    public void setVerticalOffset(float offset) {
        verticalOffset = offset;
    }

    @Override
    public void render(int dstFrameBufferId, int srcTextureId) {
        GLES20.glUseProgram(getProgram());
        GLES20.glUniform1f(thresholdLocation, threshold);
        GLES20.glUniform1f(horizontalOffsetLocation, horizontalOffset);
        GLES20.glUniform1f(verticalOffsetLocation, verticalOffset);
        super.render(dstFrameBufferId, srcTextureId);
    }
}
