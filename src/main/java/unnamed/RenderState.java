package unnamed;

/**
 * The GL state a sticker item is drawn with; the frame renderer keeps none yet.
 */
public class RenderState {
}
