/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

/** Gives each new particle a random value between the minimum and the maximum. */
public abstract class BaseSingleValueParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMinValue, mMaxValue;

	public BaseSingleValueParticleInitializer(float pMinValue, float pMaxValue) {
		mMinValue = pMinValue;
		mMaxValue = pMaxValue;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		onInitializeParticle(pParticle, MathUtils.random(mMinValue, mMaxValue));
	}

	protected abstract void onInitializeParticle(Particle<T> pParticle, float pValue);
}
