package unnamed;

/**
 * The full-frame quad, as a triangle strip: its corners and their texture coordinates.
 */
public class Geometry {

    public static final float[] VERTICES = {-1, -1, 1, -1, -1, 1, 1, 1};
    public static final float[] TEXTURE_COORDS = {0, 0, 1, 0, 0, 1, 1, 1};
}
