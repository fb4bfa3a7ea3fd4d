/*
 * Splits the blur into two passes, added horizontal then vertical, that share one threshold. The
 * blur size is turned into per-pass texel offsets in setSize.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class ThresholdBlurFilter extends ThresholdBlurBase
{
	public ThresholdBlurFilter()
	{
		super();
		setTag("simple");
	}
	
	private ThresholdBlurPassFilter horizontalBlur;
	private ThresholdBlurPassFilter verticalBlur;

	private float blurSize = 1.0f;
	
	@Override
	public void init(Context context, HashMap<String, Object> map) {
		super.init(context,map);
		
		horizontalBlur = new ThresholdBlurPassFilter();
		horizontalBlur.init(context, null);
		
		verticalBlur = new ThresholdBlurPassFilter();
		verticalBlur.init(context, null);
		
		if(map.containsKey("threshold"))
		{
			// The value must be a boxed Float for this cast to succeed.
			float threshold = (float)map.get("threshold");
			horizontalBlur.setThreshold(threshold);
			verticalBlur.setThreshold(threshold);
		}
		
		if(map.containsKey("blurSize"))
		{
			blurSize = (float)map.get("blurSize");
		}
		
		addFilter(horizontalBlur);
		addFilter(verticalBlur);
	}
	
	@Override
	public void setSize(float width, float height)
	{
		// Offsets are in texture coordinates: blurSize 1.0 over a width of 1000 gives 0.001, one
		// pixel. init must run first, or the passes are null here.
		horizontalBlur.setHorizontalOffset(blurSize / width);
		horizontalBlur.setVerticalOffset(0.0f);
		
		verticalBlur.setHorizontalOffset(0.0f);
		verticalBlur.setVerticalOffset(blurSize / height);
		
		super.setSize(width, height);
	}
	
}
