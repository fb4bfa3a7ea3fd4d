package unnamed;

/**
 * Stand-in for the base of the camera's sticker renderers (part of the renderer, which is not
 * rebuilt; the README names it): what a renderer offers its camera.
 */
public abstract class BaseStickerRenderer {

    /** Hears a renderer; the renderers tell it nothing yet. */
    public interface Listener {
    }

    /** The texture holding the last frame drawn, or 0. */
    public abstract int getTextureId();

    public abstract void releaseProgram();

    /** Draws the stickers into the bound frame buffer, within rect (x, y, width, height). */
    public abstract void drawStickers(int[] rect);
}
