package unnamed;

import java.util.ArrayList;

/**
 * A group of looks, as the theme editor lists them.
 */
public class MakeUpGroup {

    public int id;
    public String name;
    public ArrayList<MakeUpItem> items = new ArrayList<MakeUpItem>();
}
