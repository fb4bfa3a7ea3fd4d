package unnamed;

/**
 * Hears the value chosen in a bar of options (a crop ratio, a rotation), with the chosen view's tag.
 */
public interface SelectionCallback {

    void onSelected(String value, Object tag);
}
