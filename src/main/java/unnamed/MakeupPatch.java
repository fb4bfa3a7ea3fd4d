package unnamed;

/**
 * A colour laid over a template, named by the template it belongs to.
 */
public class MakeupPatch {

    public String name;
    public String templateName;
    public String path;
    public int color;
    public float strength;
}
