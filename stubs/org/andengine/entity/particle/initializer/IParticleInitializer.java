/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public interface IParticleInitializer<T extends Entity> {
	void onInitializeParticle(Particle<T> pParticle);
}
