package unnamed;

import java.util.ArrayList;

/**
 * One part of a look: its type, colour, and the images it is drawn from with their strengths
 * (the template's first, then its patches).
 */
public class MakeUpLayer {

    public MakeUpType type = MakeUpType.NONE;
    public String name = "";
    public String templateName = "";
    public int color;
    public ArrayList<String> paths = new ArrayList<String>();
    public ArrayList<Float> strengths = new ArrayList<Float>();

    public MakeUpLayer() {
    }

    public MakeUpLayer(MakeUpLayer other) {
        type = other.type;
        name = other.name;
        templateName = other.templateName;
        color = other.color;
        paths = new ArrayList<String>(other.paths);
        strengths = new ArrayList<Float>(other.strengths);
    }
}
