/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Logs nothing here; AndEngine's FPSLogger logs the average frame rate periodically.
 */
public class FPSLogger implements IUpdateHandler {
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
