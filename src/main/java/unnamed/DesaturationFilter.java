package unnamed;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

/**
 * The desaturation pass of the sketch effect; its drawing is the render engine's, chosen by its tag.
 */
public class DesaturationFilter extends BaseImageFilter {

    public DesaturationFilter() {
        setTag("desaturation");
    }

    @Override
    protected void loadUniformLocations(int programId) {
    }
}
