/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	/** Writes a random point of the emitter into pOffset[0] (x) and pOffset[1] (y). */
	void getPositionOffset(float[] pOffset);
}
