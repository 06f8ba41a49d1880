/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.atlas.bitmap.source;

/** An image in the assets, with the size read from its file. */
public class AssetBitmapTextureAtlasSource extends EmptyBitmapTextureAtlasSource {
	public final String assetPath;

	public AssetBitmapTextureAtlasSource(String pAssetPath, int pWidth, int pHeight) {
		super(pWidth, pHeight);
		assetPath = pAssetPath;
	}
}
