package unnamed;

import android.opengl.GLES20;

/**
 * Stand-in for the sticker video decoder (a decoder, which is not rebuilt; the README names it):
 * a texture of the output size whose "video" is framesPerPlay frames long. While it plays, each
 * updated frame moves it on, and each time the last frame passes it has played once more.
 */
public class VideoDecoder {

    private final int framesPerPlay;
    private final int[] texture = new int[1];
    private boolean playing;
    private int frame;
    private int playTimes;

    public VideoDecoder(int framesPerPlay) {
        this.framesPerPlay = framesPerPlay;
    }

    public void setSize(int width, int height) {
        if (texture[0] == 0) {
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }

    public void updateFrame() {
        if (playing && ++frame >= framesPerPlay) {
            frame = 0;
            playTimes++;
        }
    }

    public int getTextureId() {
        return texture[0];
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
        frame = 0;
    }

    public int getCurPlayTimes() {
        return playTimes;
    }

    public void setCurPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }
}
