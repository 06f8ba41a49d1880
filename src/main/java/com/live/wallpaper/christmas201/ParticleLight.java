/*
 * Builds a particle system of softly glowing lights spread over a screen-sized rectangle, each
 * tinted with one colour, drifting from a random start velocity and slowly spinning. The
 * constructor wires library initializers plus one anonymous modifier that, on every update, pulses
 * each light's alpha, spends any sideways push and expires lights that leave the screen. touch()
 * feeds that modifier: it hit-tests the live particles and stores a push speed on each one hit,
 * which later updates then use up. screenWidth and screenHeight, set in the constructor, are the
 * bounds the expiry check reads.
 */
package com.live.wallpaper.christmas201;

import android.graphics.Color;
import android.opengl.GLES20;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleLight extends BatchedSpriteParticleSystem {
	final float INC = 0.02f;
	final float MAX_ALPHA = 0.6f;

	public ParticleLight(int quantity, float x, float width, float height,
						 ITextureRegion pTextureRegion,
						 VertexBufferObjectManager pVertexBufferObjectManager, int color) {
		// The emitter is centred at ((width - x) / 2) + x, height / 2. For x = 0, width = 1080,
		// height = 1920 the centre is (540, 960) and the size is 1080 by 1920. The rate is 3 to 5
		// particles per second, capped at quantity.
		super(new RectangleParticleEmitter(((width - x) / 2) + x, height / 2,
				width - x, height), 3, 5, quantity, pTextureRegion,
				pVertexBufferObjectManager);

		this.screenWidth = width - x;
		this.screenHeight = height;

		// Set properties
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// Each channel is divided by 256, so a full 255 channel becomes about 0.996 rather than
		// 1.0.
		this.addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
				Color.red(color) / 256f, Color.green(color) / 256f,
				Color.blue(color) / 256f));

		this.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(
				0.7f));

		// Over the first 25 seconds of a particle's life its rotation turns from 0 to 360 degrees.
		this.addParticleModifier(new RotationParticleModifier(0.0f, 25.0f, 0.0f, 360.0f));

		// Start velocity is picked in -70..70 on x and -50..50 on y, so lights wander in any
		// direction.
		this.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(
				-70, 70, -50, 50));

		// Heights up to 1000 get scale 0.01..0.7, heights of 2000 or more get 1.15..1.3, and
		// those in between get 0.7..1.15.
		if (screenHeight <= 1000) {
			this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
					0.01f, 0.7f));
		} else {
			if (screenHeight >= 2000) {
				this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
						1.15f, 1.3f));
			} else {
				this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
						0.7f, 1.15f));
			}
		}

		this.addParticleModifier(new IParticleModifier() {

			@Override
			public void onInitializeParticle(final Particle pParticle) {
				// valueb1 holds the pulse direction (true means brightening) and valuef1 holds the
				// pulsed alpha, seeded from the alpha the entity has at this point.
				pParticle.valueb1 = true;
				pParticle.valuef1 = pParticle.getEntity().getAlpha();
				pParticle.getEntity().setZIndex(20);
			}

			@Override
			public void onUpdateParticle(Particle pParticle) {
				UncoloredSprite entity = (UncoloredSprite) pParticle
						.getEntity();
				float newX = entity.getX();
				float newY = entity.getY();

				// alpha pulses between 0.25 and 0.7
				if (pParticle.valueb1) {
					// Steps are per update, not per second: a full swing from 0.7 down to 0.25 and
					// back takes 90 updates.
					pParticle.valuef1 = pParticle.valuef1 + 0.01f;
					if (pParticle.valuef1 >= 0.7f) {
						pParticle.valuef1 = 0.7f;
						pParticle.valueb1 = !pParticle.valueb1;
					}
				} else {
					pParticle.valuef1 = pParticle.valuef1 - 0.01f;
					if (pParticle.valuef1 <= 0.25f) {
						pParticle.valuef1 = 0.25f;
						pParticle.valueb1 = !pParticle.valueb1;
					}
				}
				entity.setAlpha(pParticle.valuef1);

				// slow down logic
				if (pParticle.scater_speed_x != 0) {
					// The push is spent one update at a time: a speed of 3 adds 3, 2.96, 2.92 and
					// so on, reaching zero after 75 updates and moving the light about 114 px in
					// total.
					newX = newX + pParticle.scater_speed_x;
					if (pParticle.scater_speed_x > 0) {
						pParticle.scater_speed_x -= 0.04f;
					}
					if (pParticle.scater_speed_x < 0) {
						pParticle.scater_speed_x += 0.04f;
					}
					// Snapping the leftover to zero ends the push even when float rounding leaves
					// a tiny value such as 0.00001 that would otherwise keep this branch running.
					if ((pParticle.scater_speed_x < 0.04f)
							&& (pParticle.scater_speed_x > -0.04f)) {
						pParticle.scater_speed_x = 0;
					}
				}
				if (pParticle.scater_speed_y != 0) {
					newY = newY + pParticle.scater_speed_y;

					if (pParticle.scater_speed_y > 0) {
						pParticle.scater_speed_y -= 0.04f;
					}
					if (pParticle.scater_speed_y < 0) {
						pParticle.scater_speed_y += 0.04f;
					}
					if ((pParticle.scater_speed_y < 0.04f)
							&& (pParticle.scater_speed_y > -0.04f)) {
						pParticle.scater_speed_y = 0;
					}
				}
				entity.setPosition(newX, newY);

				// A light expires once its position is more than one texture width or height
				// beyond any edge, so it is fully off screen before removal.
				if ((newX > screenWidth
						+ entity.getTextureRegion().getWidth())
						|| (newX <= 0 - entity.getTextureRegion().getWidth())
						|| (newY > screenHeight
						+ entity.getTextureRegion().getHeight())
						|| (newY <= 0 - entity.getTextureRegion().getHeight())) {
					pParticle.setExpired(true);
				}
			}
		});
	}

	/**
	 * Bounds for the expiry check; screenWidth is the emitter's width (width - x), not the x of
	 * its right edge.
	 */
	float screenWidth;
	float screenHeight;

	/**
	 * Walks the first mParticlesAlive entries of the inherited particle array and hit-tests each
	 * against a box reaching one scaled width and height on every side of its position; for a 32
	 * px sprite at scale 1 at x = 100, touches with x between 68 and 132 can hit. A hit sets only
	 * the x push, +3 when the touch is at or right of the particle and -3 when left, replacing any
	 * push still being spent.
	 */
	public void touch(float eventX, float eventY) {
		Particle<UncoloredSprite>[] particles = mParticles;
		for (int i = (mParticlesAlive - 1); i >= 0; i--) {
			Particle<UncoloredSprite> particle = particles[i];
			final float particleLeft = particle.getEntity().getX();
			final float particleTop = particle.getEntity().getY();
			final float particleWidth = particle.getEntity().getWidth()
					* particle.getEntity().getScaleX();
			final float particleHeight = particle.getEntity().getHeight()
					* particle.getEntity().getScaleY();

			if ((Math.abs(eventX - particleLeft) < particleWidth)
					&& (Math.abs(eventY - particleTop) < particleHeight)) {
				if (eventX >= particleLeft) {
					particle.scater_speed_x = 3;
				} else {
					particle.scater_speed_x = -3;
				}
			}
		}

	}
}
