/*
 * Draws one full-frame quad that samples a source texture through the program supplied by
 * BaseImageFilter, adding one float uniform named "time" to the width and height uniforms. The
 * time value is read once from the init map and never changed by this class. Its uniform location
 * is looked up in loadUniformLocations, and render relies on that lookup having run.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

import java.util.HashMap;
import java.util.Iterator;

public class RippleFilter extends BaseImageFilter {

	protected int timeLocation;
	protected float timeValue;
	
	public RippleFilter() {
		super();
		setTag("Ripple");
	}
	
	@Override
	public void init(Context context,HashMap<String, Object> map) {
		super.init(context,map);
		if(map != null){
			Iterator<String> iter = map.keySet().iterator();
			 while (iter.hasNext()) 
			 {
				  String key = iter.next();
				  // Keys match regardless of case, so if several keys differ only by case,
				  // whichever one HashMap iterates last wins. The value must be a boxed Float:
				  // casting an Object to float unboxes through Float, so an Integer or Double
				  // throws ClassCastException.
				  if(key.equalsIgnoreCase("time"))
                  {
					  timeValue = (float) map.get(key);
                  }
			 }

		}
		
	}

	@Override
	public void destroy() {
		
		super.destroy();
	}

	@Override
	protected void loadUniformLocations(int programId) {
		timeLocation = GLES20.glGetUniformLocation(programId, "time");
	}

	@Override
	public void renderToScreen(int srcTextureId){
		
		// Framebuffer 0 is the default framebuffer, so this draws straight to the screen.
		render(0, srcTextureId);
	}
	
	@Override
	public void render(int dstFrameBufferId, int srcTextureId) {
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstFrameBufferId);
		
		//Setup shader and textures
		GLES20.glUseProgram(getProgram());
		
		//Configure texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId);
		GLES20.glUniform1i(textureUniform, 0);
		GLES20.glUniform1f(widthUniform, imageWidth);
		GLES20.glUniform1f(heightUniform, imageHeight);
		GLES20.glUniform1f(timeLocation, timeValue);
		
		//Supply vertex and texture coordinates
		GLES20.glEnableVertexAttribArray(Attribute.RE_ATTRIB_VERTEX.ordinal());
		GLES20.glVertexAttribPointer(Attribute.RE_ATTRIB_VERTEX.ordinal(), 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		
		GLES20.glEnableVertexAttribArray(Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal());
		GLES20.glVertexAttribPointer(Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal(), 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
		
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	
	}

}
