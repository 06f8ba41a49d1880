/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class RotationParticleInitializer<T extends Entity> extends BaseSingleValueParticleInitializer<T> {

	public RotationParticleInitializer(float pRotation) {
		this(pRotation, pRotation);
	}

	public RotationParticleInitializer(float pMinRotation, float pMaxRotation) {
		super(pMinRotation, pMaxRotation);
	}

	@Override
	protected void onInitializeParticle(Particle<T> pParticle, float pRotation) {
		pParticle.getEntity().setRotation(pRotation);
	}
}
