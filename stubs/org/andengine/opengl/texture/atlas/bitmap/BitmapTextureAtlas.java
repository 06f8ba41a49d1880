/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Keeps its sources; loading is the renderer's part and only flips a flag. */
public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private boolean mLoaded;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
			TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pX, int pY) {
		if (pX + pSource.getTextureWidth() > mWidth || pY + pSource.getTextureHeight() > mHeight) {
			throw new IllegalArgumentException("Source does not fit the atlas");
		}
		mSources.add(pSource);
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
	}

	public void load() {
		mLoaded = true;
	}

	public void unload() {
		mLoaded = false;
	}
}
