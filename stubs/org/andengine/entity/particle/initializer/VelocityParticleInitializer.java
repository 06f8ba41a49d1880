/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class VelocityParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityParticleInitializer(float pVelocityX, float pVelocityY) {
		this(pVelocityX, pVelocityX, pVelocityY, pVelocityY);
	}

	public VelocityParticleInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		mMinX = pMinVelocityX;
		mMaxX = pMaxVelocityX;
		mMinY = pMinVelocityY;
		mMaxY = pMaxVelocityY;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.setVelocity(MathUtils.random(mMinX, mMaxX), MathUtils.random(mMinY, mMaxY));
	}
}
