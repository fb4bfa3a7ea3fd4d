/*
 * Differs from SimpleFilter only in its tag; rendering is inherited unchanged.
 */
package unnamed;

public class SharpnessFilter extends SimpleFilter {
    public SharpnessFilter() {
        super();
        setTag("Sharpness");
    }
}
