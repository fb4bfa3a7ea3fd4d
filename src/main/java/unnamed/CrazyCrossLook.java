package unnamed;

/**
 * A look of the catalogue: its id, names, and the folder its files are kept in.
 */
public class CrazyCrossLook {

    private final int id;
    private final String name;
    private final String nameEn;
    final String nameCn;
    private final String nameTw;
    private final String category;
    /** "rate": the look is offered once the user has opened the app's store page; "update": it needs a newer app. */
    String lock = "";

    CrazyCrossLook(int id, String name, String nameEn, String nameCn, String nameTw, String category) {
        this.id = id;
        this.name = name;
        this.nameEn = nameEn;
        this.nameCn = nameCn;
        this.nameTw = nameTw;
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public int getLookId() {
        return getId();
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameTw() {
        return nameTw;
    }

    public String getCategory() {
        return category;
    }

    public String getLock() {
        return lock;
    }
}
