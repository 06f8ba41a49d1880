/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class AccelerationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public AccelerationParticleInitializer(float pMinAccelerationX, float pMaxAccelerationX, float pMinAccelerationY, float pMaxAccelerationY) {
		mMinX = pMinAccelerationX;
		mMaxX = pMaxAccelerationX;
		mMinY = pMinAccelerationY;
		mMaxY = pMaxAccelerationY;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.setAcceleration(MathUtils.random(mMinX, mMaxX), MathUtils.random(mMinY, mMaxY));
	}
}
