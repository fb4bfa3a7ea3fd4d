package unnamed;

import java.util.ArrayList;

/**
 * A look: its names, its layers and strengths, and the beauty adjustments it comes with.
 */
public class MakeUpItem {

    public String name = "";
    public String nameEn = "";
    public String nameCn = "";
    public String nameTw = "";
    public ArrayList<MakeUpLayer> layers = new ArrayList<MakeUpLayer>();
    /** The look's strength and its base (skin) strength, as the theme editor calls them. */
    public float makeUpStrength;
    public float baseStrength;
    /** The same two, as the advanced editor calls them, with its beauty adjustments. */
    public float strength;
    public float soften;
    public float slimFace;
    public float slimNose;
    public float smile;
    public float enhanceNose;
    public float bigEye;
    public float clearEye;
    public float eyeBag;
    public float whiteTeeth;

    public MakeUpItem() {
    }

    public MakeUpItem(MakeUpItem other) {
        name = other.name;
        nameEn = other.nameEn;
        nameCn = other.nameCn;
        nameTw = other.nameTw;
        for (MakeUpLayer layer : other.layers) {
            layers.add(new MakeUpLayer(layer));
        }
        makeUpStrength = other.makeUpStrength;
        baseStrength = other.baseStrength;
        strength = other.strength;
        soften = other.soften;
        slimFace = other.slimFace;
        slimNose = other.slimNose;
        smile = other.smile;
        enhanceNose = other.enhanceNose;
        bigEye = other.bigEye;
        clearEye = other.clearEye;
        eyeBag = other.eyeBag;
        whiteTeeth = other.whiteTeeth;
    }
}
