package unnamed;

import java.util.ArrayList;

/**
 * A group of the catalogue: built in with the app, or custom, offered for download.
 */
public class CrazyCrossGroup {

    final int id;
    final String name;
    final boolean custom;
    private final ArrayList<CrazyCrossLook> looks = new ArrayList<CrazyCrossLook>();

    CrazyCrossGroup(int id, String name, boolean custom) {
        this.id = id;
        this.name = name;
        this.custom = custom;
    }

    public ArrayList<CrazyCrossLook> getLooks() {
        return looks;
    }
}
