package unnamed;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the renderer that places a sticker item on a face (part of the renderer, which is
 * not rebuilt; the README names it): it keeps the output's turn, mirror, offset and size, and
 * draws the item's texture over the whole viewport.
 */
public class FrameRenderer {

    private static final String VERTEX = "attribute vec4 position;\nattribute vec2 coordinate;\nvarying vec2 textureCoordinate;\n"
            + "void main() {\n    gl_Position = position;\n    textureCoordinate = coordinate;\n}";
    private static final String FRAGMENT = "precision mediump float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n"
            + "void main() {\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    private int rotation;
    private boolean mirror;
    private float offsetX;
    private float offsetY;
    private int outputWidth;
    private int outputHeight;
    private int program;
    private final FloatBuffer vertices = buffer(Geometry.VERTICES);
    private final FloatBuffer coordinates = buffer(Geometry.TEXTURE_COORDS);

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void draw(int texture, StickerItem item, FaceData faceData, RenderState state) {
        if (program == 0) {
            program = GlUtil.createProgram(VERTEX, FRAGMENT);
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "coordinate");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, coordinates);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
