/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T extends Entity> extends BaseDoubleValueParticleInitializer<T> {

	public AccelerationParticleInitializer(float pMinAccelerationX, float pMaxAccelerationX, float pMinAccelerationY, float pMaxAccelerationY) {
		super(pMinAccelerationX, pMaxAccelerationX, pMinAccelerationY, pMaxAccelerationY);
	}

	@Override
	protected void onInitializeParticle(Particle<T> pParticle, float pAccelerationX, float pAccelerationY) {
		pParticle.setAcceleration(pAccelerationX, pAccelerationY);
	}
}
