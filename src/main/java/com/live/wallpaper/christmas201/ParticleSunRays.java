/*
 * Builds a particle system of faint, wide light streaks that spawn along a one-pixel line centred
 * on x = 0, tilt close to vertical and accelerate toward larger x. Library initializers set
 * colour, tilt, acceleration, blending, a random start alpha and scale; one anonymous modifier
 * then pulses alpha on every update and expires each ray once it is 50 px beyond screenW.
 */
package com.live.wallpaper.christmas201;

import java.util.Random;

import android.opengl.GLES20;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSunRays extends BatchedSpriteParticleSystem {

	public static Random rand = null;

	/**
	 * Creates the shared Random on first use, since the field starts as null.
	 */
	public static boolean getRandomBoolean() {
		if (rand == null)
			rand = new Random();
		return rand.nextBoolean();
	}

	float f1, f2, screenW;

	public ParticleSunRays(float screenW, float f1, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// The emitter line spans -screenW/2..screenW/2 at y = 0 and emits only 0.2 to 1 ray per
		// second, with at most 200 alive.
		super(new RectangleParticleEmitter(0, 0, screenW, 1), 0.2f, 1, // rate
																		// min-max
																		// emission
																		// particles/second
				200, pTextureRegion,

				pVertexBufferObjectManager);
		this.screenW = screenW;

		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA treats colour as premultiplied, so the rays lighten
		// what lies behind them.
		this.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		final float MIN_ROTATION = 85.0f;
		final float MAX_ROTATION = 95.0f;

		this.addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
				1.0f, 1f, 1f));
		this.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
				MIN_ROTATION, MAX_ROTATION));
		// Acceleration is the only motion set here: at 3 px/s² a ray spawned at x = 0 on a
		// 1080-wide screen reaches the 1130 expiry line after about 27 seconds.
		this.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(
				2, 4, -3, -1));// x-left, x-right, y-low,y-high
		this.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
				GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		this.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(
				0.0f, 0.28f));
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
				5f, 10f));

		this.addParticleModifier(new IParticleModifier() {

			@Override
			public void onInitializeParticle(final Particle pParticle) {
				// Every ray starts its pulse brightening, whatever random alpha it was given.
				pParticle.alphaincrement = true;
			}

			@Override
			public void onUpdateParticle(Particle pParticle) {

				float x = pParticle.getEntity().getX();

				// alpha pulses between 0 and 0.28
				float alpha = pParticle.getEntity().getAlpha();
				// Alpha moves 0.01 per update without clamping, so it can pass 0.28 or 0 by under
				// 0.01 before turning; a start of 0.275 rises to 0.285, then falls.
				if (pParticle.alphaincrement) {
					alpha += 0.01f;
					if (alpha >= 0.28f) {
						pParticle.alphaincrement = false;
					}
				} else {
					alpha -= 0.01f;
					if (alpha <= 0) {
						pParticle.alphaincrement = true;
					}
				}
				pParticle.getEntity().setAlpha(alpha);

				// Expire once 50 px past the right edge
				if (x >= ((ParticleSunRays.this.screenW + 50))) {
					pParticle.setExpired(true);
				}
			}
		});
	}
}
