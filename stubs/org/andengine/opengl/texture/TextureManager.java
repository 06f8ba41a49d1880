/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.texture;

public class TextureManager {
}
