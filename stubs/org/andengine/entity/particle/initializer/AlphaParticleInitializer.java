/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AlphaParticleInitializer<T extends Entity> extends BaseSingleValueParticleInitializer<T> {

	public AlphaParticleInitializer(float pAlpha) {
		this(pAlpha, pAlpha);
	}

	public AlphaParticleInitializer(float pMinAlpha, float pMaxAlpha) {
		super(pMinAlpha, pMaxAlpha);
	}

	@Override
	protected void onInitializeParticle(Particle<T> pParticle, float pAlpha) {
		pParticle.getEntity().setAlpha(pAlpha);
	}
}
