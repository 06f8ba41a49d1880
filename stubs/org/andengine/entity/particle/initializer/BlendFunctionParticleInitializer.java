/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final int mSourceBlendFunction, mDestinationBlendFunction;

	public BlendFunctionParticleInitializer(int pSourceBlendFunction, int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setBlendFunction(mSourceBlendFunction, mDestinationBlendFunction);
	}
}
