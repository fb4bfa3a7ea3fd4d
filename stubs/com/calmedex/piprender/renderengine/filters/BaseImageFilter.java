/*
 * Stand-in for the maker's render engine (com.calmedex.piprender.renderengine), which cannot be
 * had here and is not rebuilt: the base of the image filters. It builds one pass-through shader
 * program (the engine's shaders, chosen by tag, are not here), binds the vertex and texture
 * attributes at the Attribute ordinals, finds the texture and size uniforms, takes frame buffers
 * from the pool, and draws the source texture into the frame buffer the caller names.
 */
package com.calmedex.piprender.renderengine.filters;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import unnamed.Framebuffer;

public abstract class BaseImageFilter {

    /** The attribute locations the programs bind. */
    public enum Attribute {
        RE_ATTRIB_VERTEX, RE_ATTRIB_TEXTUREPOSITON
    }

    /**
     * Two frame buffers of one size that filters draw into in turn, so that a filter never reads
     * the texture it draws into.
     */
    public static class FrameBufferPool {

        public static class FrameBuffer {
            private final Framebuffer framebuffer;

            FrameBuffer(int width, int height) {
                framebuffer = new Framebuffer(width, height);
                framebuffer.create();
            }

            public int getFrameBufferId() {
                return framebuffer.getFramebufferId();
            }

            public int getTextureId() {
                return framebuffer.getTextureId();
            }

            public void release() {
                framebuffer.release();
            }
        }

        private final FrameBuffer[] buffers;

        public FrameBufferPool(int width, int height) {
            buffers = new FrameBuffer[]{new FrameBuffer(width, height), new FrameBuffer(width, height)};
        }

        public static FrameBuffer createFrameBuffer(int width, int height) {
            return new FrameBuffer(width, height);
        }

        /** The pool's frame buffer that holds this texture, or -1. */
        public int getFrameBufferOfTexture(int textureId) {
            for (FrameBuffer buffer : buffers) {
                if (buffer.getTextureId() == textureId) {
                    return buffer.getFrameBufferId();
                }
            }
            return -1;
        }

        /** The pool's frame buffer that does not hold this texture. */
        public int getSwapFrameBuffer(int textureId) {
            return buffers[0].getTextureId() == textureId ? buffers[1].getFrameBufferId() : buffers[0].getFrameBufferId();
        }

        public int getTextureOfFrameBuffer(int frameBufferId) {
            for (FrameBuffer buffer : buffers) {
                if (buffer.getFrameBufferId() == frameBufferId) {
                    return buffer.getTextureId();
                }
            }
            return -1;
        }
    }

    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate;\n"
            + "}";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    protected int textureUniform = -1;
    protected int widthUniform = -1;
    protected int heightUniform = -1;
    protected float imageWidth;
    protected float imageHeight;
    /** The quad: 4 vertices of 3 floats, and their texture coordinates. */
    protected Buffer vertexBuffer = floats(-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0);
    protected Buffer textureCoordBuffer = floats(0, 0, 1, 0, 0, 1, 1, 1);
    protected FrameBufferPool frameBufferPool;
    private String tag;
    private int program;

    private static Buffer floats(float... values) {
        return ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values).position(0);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Builds the program and looks up the uniforms. */
    public void init(Context context, HashMap<String, Object> map) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glBindAttribLocation(program, Attribute.RE_ATTRIB_VERTEX.ordinal(), "position");
        GLES20.glBindAttribLocation(program, Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal(), "inputTextureCoordinate");
        GLES20.glLinkProgram(program);
        textureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture");
        widthUniform = GLES20.glGetUniformLocation(program, "imageWidth");
        heightUniform = GLES20.glGetUniformLocation(program, "imageHeight");
        loadUniformLocations(program);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    protected abstract void loadUniformLocations(int programId);

    protected int getProgram() {
        return program;
    }

    /** Draws the source texture into the frame buffer (0: the screen). */
    public void render(int dstFrameBufferId, int srcTextureId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstFrameBufferId);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId);
        GLES20.glUniform1i(textureUniform, 0);
        GLES20.glUniform1f(widthUniform, imageWidth);
        GLES20.glUniform1f(heightUniform, imageHeight);
        GLES20.glEnableVertexAttribArray(Attribute.RE_ATTRIB_VERTEX.ordinal());
        GLES20.glVertexAttribPointer(Attribute.RE_ATTRIB_VERTEX.ordinal(), 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal());
        GLES20.glVertexAttribPointer(Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal(), 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void renderToScreen(int srcTextureId) {
        render(0, srcTextureId);
    }

    /** Draws into the pool's frame buffer that does not hold the source; its texture. */
    public int renderToTexture(int srcTextureId) {
        int frameBuffer = frameBufferPool.getSwapFrameBuffer(srcTextureId);
        render(frameBuffer, srcTextureId);
        return frameBufferPool.getTextureOfFrameBuffer(frameBuffer);
    }

    public void setFrameBufferPool(FrameBufferPool pool) {
        frameBufferPool = pool;
    }

    public void setSize(float width, float height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
