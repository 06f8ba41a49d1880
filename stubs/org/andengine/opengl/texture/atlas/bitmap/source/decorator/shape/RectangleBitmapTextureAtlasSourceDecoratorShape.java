/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape;

public class RectangleBitmapTextureAtlasSourceDecoratorShape {
}
