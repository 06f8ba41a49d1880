/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** A region the size of the source it was made from. */
public class TextureRegion implements ITextureRegion {
	public final IBitmapTextureAtlasSource source;

	public TextureRegion(IBitmapTextureAtlasSource pSource) {
		source = pSource;
	}

	@Override
	public float getWidth() {
		return source.getTextureWidth();
	}

	@Override
	public float getHeight() {
		return source.getTextureHeight();
	}
}
