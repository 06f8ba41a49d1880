/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.HashMap;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Keeps its sources by place; loading them is the renderer's part. */
public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final HashMap<List<Integer>, IBitmapTextureAtlasSource> mSources = new HashMap<List<Integer>, IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
			TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pX, int pY) {
		// Negative positions pass here, though AndEngine rejects them.
		if (pX + pSource.getTextureWidth() > mWidth || pY + pSource.getTextureHeight() > mHeight) {
			throw new IllegalArgumentException("Source does not fit the atlas");
		}
		// A source at a used place replaces the earlier one, where AndEngine keeps both in a list.
		mSources.put(List.of(pX, pY), pSource);
	}

	public IBitmapTextureAtlasSource getTextureAtlasSource(int pX, int pY) {
		return mSources.get(List.of(pX, pY));
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
	}

	public void load() {
	}

	public void unload() {
	}
}
