/*
 * Builds a sketch look from five child filters that the factory creates in init. The source is
 * desaturated, and a copy of that result is kept in a private framebuffer to serve as the blend
 * texture. The desaturated image is then inverted and eroded, and the eroded image is colour-dodge
 * blended with the copy into the target. Calls must come in order: init creates the children that
 * setFrameBufferPool, setSize and destroy forward to, and setSize creates tempBuffer, which render
 * needs.
 */
package unnamed;

import android.content.Context;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;
import com.calmedex.piprender.renderengine.filters.BlendMode;
import com.calmedex.piprender.renderengine.filters.ImageFilterFactory;

import java.util.HashMap;

public class SketchFilter extends BaseImageFilter
{
	private SimpleFilter simpleFilter;
	private DesaturationFilter desaturationFilter;
	private InvertFilter invertFilter;
	private ErodeFilter erodeFilter;
	
	/**
	 * Released and recreated at image size on every setSize call, and released in destroy.
	 */
	private FrameBufferPool.FrameBuffer tempBuffer;
	private ExBlendFilter blendFilter;
	
	public SketchFilter()
	{
		super();
		setTag("_sketch");
	}
	
	@Override
	public void init(Context context, HashMap<String, Object> map) {
		simpleFilter = (SimpleFilter) ImageFilterFactory.createFilter(context, ImageFilterFactory.TYPE.SIMPLE, map);
		desaturationFilter = (DesaturationFilter) ImageFilterFactory.createFilter(context, ImageFilterFactory.TYPE.DESATURATION, map);
		invertFilter = (InvertFilter) ImageFilterFactory.createFilter(context, ImageFilterFactory.TYPE.INVERT, map);
		
		// The erode filter gets its own map with kSize 2 instead of the caller's map.
		HashMap<String, Object> erodeMap = new HashMap<String, Object>();
		erodeMap.put("kSize", 2);
		
		erodeFilter = (ErodeFilter) ImageFilterFactory.createFilter(context, ImageFilterFactory.TYPE.ERODE, erodeMap);
		
		HashMap<String, Object> blendMap = new HashMap<String, Object>();
		blendMap.put("blendMode", BlendMode.COLORDODGE.ordinal());
		blendMap.put("blendSrcLocation", 0);
		
		blendFilter = (ExBlendFilter) ImageFilterFactory.createFilter(context, ImageFilterFactory.TYPE.EXBLEND, blendMap);
	}
	
	@Override
	public void renderToScreen(int srcTextureId){
		
		render(0, srcTextureId);
	}
	
	@Override
	public void render(int dstFrameBufferId, int srcTextureId)
	{
		int desatTexId = desaturationFilter.renderToTexture(srcTextureId);
		// Copies the desaturated image into tempBuffer, which this filter owns rather than the
		// pool. Its texture is then handed to the blend filter before the invert and erode passes
		// run.
		simpleFilter.render(tempBuffer.getFrameBufferId(), desatTexId);
		blendFilter.setBlendTexture(tempBuffer.getTextureId());
		
		int invertTexId = invertFilter.renderToTexture(desatTexId);
		int erodeTexId = erodeFilter.renderToTexture(invertTexId);
		
		// The eroded texture belongs to the target framebuffer, so copy it elsewhere before blending
		if(frameBufferPool.getFrameBufferOfTexture(erodeTexId) == dstFrameBufferId)
		{
			int swapFrameBufferId = frameBufferPool.getSwapFrameBuffer(erodeTexId);
			simpleFilter.render(swapFrameBufferId, erodeTexId);
			blendFilter.render(dstFrameBufferId, frameBufferPool.getTextureOfFrameBuffer(swapFrameBufferId));
		}
		else
		{
			blendFilter.render(dstFrameBufferId, erodeTexId);
		}
		
	}

	@Override
	protected void loadUniformLocations(int programId) {
		
	}
	
	@Override
	public void setFrameBufferPool(FrameBufferPool pool){
		super.setFrameBufferPool(pool);
		
		simpleFilter.setFrameBufferPool(pool);
		desaturationFilter.setFrameBufferPool(pool);
		invertFilter.setFrameBufferPool(pool);
		erodeFilter.setFrameBufferPool(pool);
		blendFilter.setFrameBufferPool(pool);
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		
		simpleFilter.setSize(width, height);
		desaturationFilter.setSize(width, height);
		invertFilter.setSize(width, height);
		erodeFilter.setSize(width, height);
		blendFilter.setSize(width, height);
		
		if(tempBuffer != null){
			tempBuffer.release();
			tempBuffer = null;
		}
		
		// Width and height are truncated to int, so an image 640.7 wide gets a 640-pixel buffer.
		tempBuffer = FrameBufferPool.createFrameBuffer((int)width, (int)height);
	}
	
	@Override
	public void destroy() {
		super.destroy();
		
		simpleFilter.destroy();
		desaturationFilter.destroy();
		invertFilter.destroy();
		erodeFilter.destroy();
		blendFilter.destroy();
		
		if(tempBuffer != null)
		{
			tempBuffer.release();
			tempBuffer = null;
		}
	}

}
