/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mLifeTime;

	public ExpireParticleInitializer(float pLifeTime) {
		mLifeTime = pLifeTime;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.setExpireTime(mLifeTime);
	}
}
