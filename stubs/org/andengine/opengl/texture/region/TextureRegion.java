/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** A place in an atlas: it shows whatever source the atlas holds there now. */
public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final int mTextureX, mTextureY;
	private final float mWidth, mHeight;

	public TextureRegion(BitmapTextureAtlas pTexture, int pTextureX, int pTextureY, float pWidth, float pHeight) {
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	public IBitmapTextureAtlasSource getSource() {
		return mTexture.getTextureAtlasSource(mTextureX, mTextureY);
	}
}
