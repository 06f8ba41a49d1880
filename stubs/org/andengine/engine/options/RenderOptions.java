/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.engine.options;

public class RenderOptions {
	/**
	 * Ignored here, unlike AndEngine.
	 */
	public void setDithering(boolean pDithering) {
	}
}
