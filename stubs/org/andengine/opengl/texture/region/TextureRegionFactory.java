/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {
	public static TextureRegion createFromSource(BitmapTextureAtlas pAtlas,
			IBitmapTextureAtlasSource pSource, int pX, int pY) {
		pAtlas.addTextureAtlasSource(pSource, pX, pY);
		return new TextureRegion(pAtlas, pX, pY, pSource.getTextureWidth(), pSource.getTextureHeight());
	}
}
