package unnamed;

/**
 * A shape a part of the face can be drawn with: its image, colour and strength.
 */
public class MakeupTemplate {

    public String name;
    public String path;
    public int color;
    public float strength;
}
