package unnamed;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

import java.util.ArrayList;

/**
 * A group of filters drawn in the order they were added: each draws the previous one's result,
 * the last into the target.
 */
public class ThresholdBlurBase extends BaseImageFilter {

    private final ArrayList<BaseImageFilter> filters = new ArrayList<BaseImageFilter>();

    public void addFilter(BaseImageFilter filter) {
        filters.add(filter);
    }

    @Override
    protected void loadUniformLocations(int programId) {
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        for (BaseImageFilter filter : filters) {
            filter.setSize(width, height);
        }
    }

    @Override
    public void setFrameBufferPool(FrameBufferPool pool) {
        super.setFrameBufferPool(pool);
        for (BaseImageFilter filter : filters) {
            filter.setFrameBufferPool(pool);
        }
    }

    @Override
    public void render(int dstFrameBufferId, int srcTextureId) {
        int texture = srcTextureId;
        for (int i = 0; i < filters.size() - 1; i++) {
            texture = filters.get(i).renderToTexture(texture);
        }
        filters.get(filters.size() - 1).render(dstFrameBufferId, texture);
    }

    @Override
    public void destroy() {
        super.destroy();
        for (BaseImageFilter filter : filters) {
            filter.destroy();
        }
    }
}
