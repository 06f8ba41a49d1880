/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T extends Entity> extends BaseDoubleValueParticleInitializer<T> {

	public VelocityParticleInitializer(float pVelocityX, float pVelocityY) {
		this(pVelocityX, pVelocityX, pVelocityY, pVelocityY);
	}

	public VelocityParticleInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		super(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
	}

	@Override
	protected void onInitializeParticle(Particle<T> pParticle, float pVelocityX, float pVelocityY) {
		pParticle.setVelocity(pVelocityX, pVelocityY);
	}
}
