/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class AlphaParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMin, mMax;

	public AlphaParticleInitializer(float pAlpha) {
		this(pAlpha, pAlpha);
	}

	public AlphaParticleInitializer(float pMinAlpha, float pMaxAlpha) {
		mMin = pMinAlpha;
		mMax = pMaxAlpha;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setAlpha(MathUtils.random(mMin, mMax));
	}
}
