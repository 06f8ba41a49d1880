/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class ScaleParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMin, mMax;

	public ScaleParticleInitializer(float pMinScale, float pMaxScale) {
		mMin = pMinScale;
		mMax = pMaxScale;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setScale(MathUtils.random(mMin, mMax));
	}
}
