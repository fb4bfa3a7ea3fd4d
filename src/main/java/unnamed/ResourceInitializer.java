package unnamed;

/**
 * Copies the looks data into place in the background, so the first editor opens without waiting
 * for it.
 */
public class ResourceInitializer {

    private static final ResourceInitializer INSTANCE = new ResourceInitializer();

    public static ResourceInitializer getInstance() {
        return INSTANCE;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CrazyCrossDataManager.getInstance().getConfigRoot();
            }
        }).start();
    }
}
