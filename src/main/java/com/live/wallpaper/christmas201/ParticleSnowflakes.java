/*
 * Builds a snowfall particle system whose flakes spawn from an elliptical area, accelerate toward
 * larger y at a rate scaled to the screen height and live at most 6 seconds. Library initializers
 * give each flake its lifetime, drift, spin, size and acceleration; one anonymous modifier then,
 * on every update, spends any scatter push, flickers alpha at random and expires flakes below
 * screenHeight. touch() gives every live flake a push away from the touch point that weakens with
 * distance, and leaves it for the modifier to spend. A shared static Random drives the flicker.
 */
package com.live.wallpaper.christmas201;

import java.util.Random;

import android.opengl.GLES20;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSnowflakes extends BatchedSpriteParticleSystem {
	static Random rand = new Random();
	/**
	 * Recreates the shared Random if it has been set to null, then returns a fair coin flip.
	 */
	public static boolean getRandomBoolean() {
		if (rand == null)
			rand = new Random();
		return rand.nextBoolean();
	}

	public ParticleSnowflakes(float x, float width, float height,
			int quantity, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			int startrate, float emitterY, float emitterX, float emitterSize) {

		// The emitter is centred at emitterX, emitterY, and its radius is 0.35 of emitterSize.
		super(
				new CircleParticleEmitter(emitterX, emitterY, emitterSize * 0.35f, 20),
				15, 20, // rate min-max emission particles/second
				quantity, pTextureRegion, pVertexBufferObjectManager);
		
		// minX and maxX keep the horizontal span; screenHeight is the fall limit the modifier
		// checks.
		minX = x;
		maxX = width;
		screenHeight = height;
		
		// minSize is the smaller of the height and the span width, so flake size follows the short
		// side: 1080 by 1920 gives 1080.
		float minSize = height;
		if (minSize > (width - x))
			minSize = width - x;
		
		// Set properties
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		// Flakes expire 6 seconds after spawning even if still on screen.
		this.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(
				6f)); // sec
		// Start velocity is -8..8 on x and a fixed 7 on y.
		this.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(
				-8, 8, 7, 7));
		 this.addParticleInitializer(new
		 RotationParticleInitializer<UncoloredSprite>(0.0f, 360.0f));
		 // Scale runs from minSize/1800 to minSize/600; for minSize 1080 that is 0.6 to 1.8.
		 this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(minSize/1800f, minSize/600f));
				
		// Acceleration is -8..8 on x and height/64 on y for every flake, 30 on a 1920-high screen,
		// so taller screens fall faster.
		this.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(
				-8, 8, height / 64f, height / 64f));
		this.addParticleInitializer(new IParticleInitializer() {

			@Override
			public void onInitializeParticle(final Particle pParticle) {
			}
		});

		this.addParticleModifier(new IParticleModifier() {


			@Override
			public void onInitializeParticle(final Particle pParticle) {
			}

			@Override
			public void onUpdateParticle(Particle pParticle) {
				UncoloredSprite entity = (UncoloredSprite) pParticle
						.getEntity();
				float newX = entity.getX();
				float newY = entity.getY();

				if (pParticle.scater_speed_x != 0) {
					// The push decays by SCATER_SPEED_ATENUATION, 0.01, per update: a push of 1
					// lasts about 100 updates and carries the flake about 50 px.
					newX = newX + pParticle.scater_speed_x;
					if (pParticle.scater_speed_x > 0) {
						pParticle.scater_speed_x -= SCATER_SPEED_ATENUATION;
					}
					if (pParticle.scater_speed_x < 0) {
						pParticle.scater_speed_x += SCATER_SPEED_ATENUATION;
					}
					if ((pParticle.scater_speed_x < SCATER_SPEED_ATENUATION)
							&& (pParticle.scater_speed_x > -SCATER_SPEED_ATENUATION)) {
						pParticle.scater_speed_x = 0;
					}
				}
				if (pParticle.scater_speed_y != 0) {
					newY = newY + pParticle.scater_speed_y;

					if (pParticle.scater_speed_y > 0) {
						pParticle.scater_speed_y -= SCATER_SPEED_ATENUATION;
					}
					if (pParticle.scater_speed_y < 0) {
						pParticle.scater_speed_y += SCATER_SPEED_ATENUATION;
					}
					if ((pParticle.scater_speed_y < SCATER_SPEED_ATENUATION)
							&& (pParticle.scater_speed_y > -SCATER_SPEED_ATENUATION)) {
						pParticle.scater_speed_y = 0;
					}
				}

				// A new coin flip on every update sets alpha to 0.8 or 1.0, making the flakes
				// twinkle.
				if (getRandomBoolean())
					entity.setAlpha(0.8f);
				else
					entity.setAlpha(1.0f);

				entity.setPosition(newX, newY);

				// Only passing the bottom bound expires a flake here; flakes leaving sideways wait
				// for the 6-second lifetime.
				if ((newY > screenHeight )) {
					pParticle.setExpired(true);
				}
			}
		});
	}

	// Screen size
	float screenHeight, minX, maxX;
	/**
	 * Tuning for touch(): pushes are clamped to -1..1, distance is scaled by 0.001 before being
	 * inverted, and each update takes 0.01 off a push.
	 */
	private final float MAX_SCATTER_SPEED = 1f;
	private final float MIN_SCATTER_SPEED = -1f;
	private final float POWER_KOEF = 0.001f;
	private final float SCATER_SPEED_ATENUATION = 0.01f;

	/**
	 * Every live flake is pushed, near or far: the magnitude is 1000 divided by its distance from
	 * the touch, signed away from the touch on both axes, with y cut to a tenth, then clamped to
	 * -1..1. At 500 px this gives x ±1 (2, clamped) and y ±0.2; at 2000 px x ±0.5 and y ±0.05.
	 */
	public void touch(float eventX, float eventY) {
		Particle<UncoloredSprite>[] particles = mParticles;
		for (int i = (mParticlesAlive - 1); i >= 0; i--) {
			final float dx = particles[i].getEntity().getX() - eventX;
			final float dy = eventY - particles[i].getEntity().getY();
			float length = (float) Math.sqrt(dx * dx + dy * dy)
					* POWER_KOEF;
			// At distance zero this divides by zero and gives infinity, which the clamps below
			// turn into 1 on x and -1 on y.
			length = 1.0f / length;
			if (dx < 0) {
				particles[i].scater_speed_x = MIN_SCATTER_SPEED * length;
			} else {
				particles[i].scater_speed_x = MAX_SCATTER_SPEED * length;
			}
			if (dy >= 0) {
				particles[i].scater_speed_y = MIN_SCATTER_SPEED * length;
			} else {
				particles[i].scater_speed_y = MAX_SCATTER_SPEED * length;
			}
			particles[i].scater_speed_y = particles[i].scater_speed_y / 10f;

			if (particles[i].scater_speed_x > MAX_SCATTER_SPEED) {
				particles[i].scater_speed_x = MAX_SCATTER_SPEED;
			}
			if (particles[i].scater_speed_y > MAX_SCATTER_SPEED) {
				particles[i].scater_speed_y = MAX_SCATTER_SPEED;
			}

			if (particles[i].scater_speed_x < MIN_SCATTER_SPEED) {
				particles[i].scater_speed_x = MIN_SCATTER_SPEED;
			}
			if (particles[i].scater_speed_y < MIN_SCATTER_SPEED) {
				particles[i].scater_speed_y = MIN_SCATTER_SPEED;
			}
		}
	}
}
