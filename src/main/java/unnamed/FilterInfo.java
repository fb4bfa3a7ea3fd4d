package unnamed;

/**
 * Which parts of a look are on; all are on until the user turns one off.
 */
public class FilterInfo {

    public boolean blushEnabled = true;
    public boolean lipstickEnabled = true;
    public boolean browEnabled = true;
    public boolean eyesEnabled = true;
}
