/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ColorParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mRed, mGreen, mBlue;

	public ColorParticleInitializer(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setColor(mRed, mGreen, mBlue);
	}
}
