/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Reads the image's size from the assets; a missing file throws, as on a device. */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext,
			String pAssetPath, int pX, int pY) {
		String path = sAssetBasePath + pAssetPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalStateException("Failed loading asset " + path, e);
		}
		return TextureRegionFactory.createFromSource(pAtlas,
				new AssetBitmapTextureAtlasSource(path, options.outWidth, options.outHeight), pX, pY);
	}
}
