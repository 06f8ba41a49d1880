/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ScaleParticleInitializer<T extends Entity> extends BaseSingleValueParticleInitializer<T> {

	public ScaleParticleInitializer(float pMinScale, float pMaxScale) {
		super(pMinScale, pMaxScale);
	}

	@Override
	protected void onInitializeParticle(Particle<T> pParticle, float pScale) {
		pParticle.getEntity().setScale(pScale);
	}
}
