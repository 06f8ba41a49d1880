/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public class EmptyBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final int mWidth, mHeight;

	public EmptyBitmapTextureAtlasSource(int pWidth, int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public int getTextureWidth() {
		return mWidth;
	}

	@Override
	public int getTextureHeight() {
		return mHeight;
	}
}
