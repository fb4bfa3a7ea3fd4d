package unnamed;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

/**
 * The invert pass of the sketch effect; its drawing is the render engine's, chosen by its tag.
 */
public class InvertFilter extends BaseImageFilter {

    public InvertFilter() {
        setTag("invert");
    }

    @Override
    protected void loadUniformLocations(int programId) {
    }
}
