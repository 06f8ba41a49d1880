/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

/** An ellipse with the given x and y radii. */
public class CircleParticleEmitter implements IParticleEmitter {
	private final float mCenterX, mCenterY, mRadiusX, mRadiusY;

	public CircleParticleEmitter(float pCenterX, float pCenterY, float pRadiusX, float pRadiusY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mRadiusX = pRadiusX;
		mRadiusY = pRadiusY;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		double angle = MathUtils.random(0, (float) (2 * Math.PI));
		double distance = Math.sqrt(MathUtils.random(0, 1));
		pOffset[0] = mCenterX + (float) (Math.cos(angle) * distance * mRadiusX);
		pOffset[1] = mCenterY + (float) (Math.sin(angle) * distance * mRadiusY);
	}
}
