package unnamed;

/**
 * The crazy-look resources: after the home copies them in, the looks data is read again.
 */
public class PipResourceManager {

    private static final PipResourceManager INSTANCE = new PipResourceManager();

    public static PipResourceManager getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        CrazyCrossDataManager.getInstance().clear();
    }
}
