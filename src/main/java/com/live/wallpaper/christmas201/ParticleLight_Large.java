/*
 * Builds a particle system of larger glowing lights over a screen-sized rectangle, emitted faster
 * than the small lights, all tilted at 45 degrees and moving with one fixed velocity. Library
 * initializers set each light's colour, tilt, alpha, velocity and scale; one anonymous modifier
 * then pulses alpha, spends any sideways push and expires lights past the screen edges on every
 * update. touch() hit-tests the live particles and stores that push on each one hit, leaving the
 * actual movement to the modifier. screenWidth and screenHeight, set in the constructor, are the
 * bounds that modifier reads.
 */
package com.live.wallpaper.christmas201;

import android.graphics.Color;
import android.opengl.GLES20;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleLight_Large extends BatchedSpriteParticleSystem {
	final float INC = 0.02f;
	final float MAX_ALPHA = 0.6f;

	public ParticleLight_Large(int quantity, float x, float width, float height,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int color) {
		// Emits 7 to 10 particles per second over a rectangle centred on the span from x to width,
		// capped at quantity alive.
		super(new RectangleParticleEmitter(((width - x) / 2) + x, height / 2,
				width - x, height), 7, 10, quantity, pTextureRegion,
				pVertexBufferObjectManager);

		this.screenWidth = width - x;
		this.screenHeight = height;

		// Set properties
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// Dividing by 256 maps a 255 channel to about 0.996.
		this.addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
				Color.red(color) / 256f, Color.green(color) / 256f,
				Color.blue(color) / 256f));

		// Every light gets the same fixed rotation of 45 degrees; no modifier turns it later.
		this.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
				45));
		this.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(
				0.7f));

		// Two arguments give one fixed velocity, 50 on x and -50 on y, so all lights drift
		// diagonally together.
		this.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(
				50, -50));

		// Screens up to 1000 high get scale 0.3..0.9, taller ones 0.9..1.5.
		if (screenHeight <= 1000) {
			this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
					0.3f, 0.9f));
		} else {
			this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
					0.9f, 1.5f));
		}
		this.addParticleModifier(new IParticleModifier() {

			@Override
			public void onInitializeParticle(final Particle pParticle) {
				// valueb1 starts the pulse brightening and valuef1 holds the pulsed alpha, seeded
				// from the entity's current alpha.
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
					// Alpha moves 0.01 per update and is clamped at each bound before reversing,
					// so it stays within 0.25..0.7; a full cycle is 90 updates.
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
					// A push of 3 decays by 0.04 per update, ending after 75 updates and about 114
					// px of extra travel.
					newX = newX + pParticle.scater_speed_x;
					if (pParticle.scater_speed_x > 0) {
						pParticle.scater_speed_x -= 0.04f;
					}
					if (pParticle.scater_speed_x < 0) {
						pParticle.scater_speed_x += 0.04f;
					}
					// Snapping the near-zero remainder ends the push cleanly despite float
					// rounding.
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

	float screenWidth;
	float screenHeight;

	/**
	 * Same hit test as the small lights: a touch within one scaled width and height of the
	 * particle's position sets an x push of +3 at or right of it and -3 left of it, replacing any
	 * push in progress.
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
