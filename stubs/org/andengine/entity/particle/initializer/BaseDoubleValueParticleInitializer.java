/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

/** Gives each new particle a random x and y, each between its minimum and maximum. */
public abstract class BaseDoubleValueParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public BaseDoubleValueParticleInitializer(float pMinX, float pMaxX, float pMinY, float pMaxY) {
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		onInitializeParticle(pParticle, MathUtils.random(mMinX, mMaxX), MathUtils.random(mMinY, mMaxY));
	}

	protected abstract void onInitializeParticle(Particle<T> pParticle, float pX, float pY);
}
