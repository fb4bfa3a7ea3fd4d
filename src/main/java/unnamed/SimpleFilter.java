/*
 * Draws the source texture onto a full-frame quad using only the base texture, width and height
 * uniforms. Subclasses that change nothing but the tag inherit this drawing, and SketchFilter also
 * uses it to copy a texture into another framebuffer.
 */
package unnamed;

import android.opengl.GLES20;

import com.calmedex.piprender.renderengine.filters.BaseImageFilter;

public class SimpleFilter extends BaseImageFilter{

	public SimpleFilter()
	{
		super();
		setTag("simple");
	}
	
	/**
	 * There are no uniforms beyond those the base class loads, so there is nothing to look up
	 * here.
	 */
	@Override
	protected void loadUniformLocations(final int programId) 
	{
		
	}
	
	@Override
	public void renderToScreen(int srcTextureId){
		
		render(0, srcTextureId);
	}
	
	@Override
	public int renderToTexture(int srcTextureId){
		
		return super.renderToTexture(srcTextureId);
	}

	@Override
	public void render(int dstFrameBufferId, int srcTextureId) 
	{
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstFrameBufferId);
		
		//Setup shader and textures
		GLES20.glUseProgram(getProgram());
		
		//Configure texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId);
		GLES20.glUniform1i(textureUniform, 0);
		GLES20.glUniform1f(widthUniform, imageWidth);
		GLES20.glUniform1f(heightUniform, imageHeight);
		
		//Supply vertex and texture coordinates
		GLES20.glEnableVertexAttribArray(Attribute.RE_ATTRIB_VERTEX.ordinal());
		GLES20.glVertexAttribPointer(Attribute.RE_ATTRIB_VERTEX.ordinal(), 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		
		GLES20.glEnableVertexAttribArray(Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal());
		GLES20.glVertexAttribPointer(Attribute.RE_ATTRIB_TEXTUREPOSITON.ordinal(), 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
		
		// Four vertices drawn as a triangle strip form two triangles covering the quad; positions
		// take three floats each and texture coordinates take two.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	
	}

	
}
