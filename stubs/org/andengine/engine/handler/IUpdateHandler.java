/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
