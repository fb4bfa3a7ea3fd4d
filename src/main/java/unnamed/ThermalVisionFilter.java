/*
 * Draws one full-frame quad from a source texture with the base program, passing one extra float
 * to the shader uniform named "scanline". That float is read from the init map under the key
 * "scanValue" and is set only in init within this class. Its uniform location is looked up in
 * loadUniformLocations and used by render on every frame.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

import java.util.HashMap;
import java.util.Iterator;

public class ThermalVisionFilter extends BaseImageFilter {

protected int scanlineLocation;
	
	protected float scanValue;
	
	public ThermalVisionFilter() {
		super();
		setTag("ThemalVision");
	}
	
	@Override
	public void init(Context context,HashMap<String, Object> map) {
		super.init(context,map);
		if(map != null){
			Iterator<String> iter = map.keySet().iterator();
			 while (iter.hasNext()) 
			 {
				  String key = iter.next();
				  // Key comparison ignores case, and the value must be a boxed Float; an Integer
				  // or Double in the map makes the cast throw ClassCastException.
				  if(key.equalsIgnoreCase("scanValue"))
                  {
					  scanValue = (float) map.get(key);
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
		scanlineLocation = GLES20.glGetUniformLocation(programId, "scanline");
	}

	@Override
	public void renderToScreen(int srcTextureId){
		
		// Target 0 is the default framebuffer, that is, the screen.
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
		GLES20.glUniform1f(scanlineLocation, scanValue);
		
		//Supply vertex and texture coordinates
		GLES20.glEnableVertexAttribArray(Attribute.RE_ATTRIB_VERTEX.ordinal());
		GLES20.glVertexAttribPointer(Attribute.RE_ATTRIB_VERTEX.ordinal(), 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		
		GLES20.glEnableVertexAttribArray(Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal());
		GLES20.glVertexAttribPointer(Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal(), 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
		
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	
	}

}
