/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;

/** Fills the decorated source with a gradient from one colour to the other. */
public class LinearGradientFillBitmapTextureAtlasSourceDecorator extends EmptyBitmapTextureAtlasSource {
	public final int fromColor, toColor;
	public final LinearGradientDirection direction;

	public LinearGradientFillBitmapTextureAtlasSourceDecorator(EmptyBitmapTextureAtlasSource pSource,
			RectangleBitmapTextureAtlasSourceDecoratorShape pShape, int pFromColor, int pToColor,
			LinearGradientDirection pDirection) {
		// Keeps only the source's size and ignores pShape; AndEngine paints the gradient onto the
		// source's bitmap.
		super(pSource.getTextureWidth(), pSource.getTextureHeight());
		fromColor = pFromColor;
		toColor = pToColor;
		direction = pDirection;
	}

	public enum LinearGradientDirection {
		TOP_TO_BOTTOM, BOTTOM_TO_TOP
	}
}
