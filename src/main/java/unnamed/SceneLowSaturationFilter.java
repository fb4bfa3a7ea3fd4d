/*
 * Only sets its tag; drawing is inherited unchanged from SimpleFilter.
 */
package unnamed;

public class SceneLowSaturationFilter extends SimpleFilter {
	public SceneLowSaturationFilter() {
		super();
		setTag("SceneLowSaturation");
	}
}
