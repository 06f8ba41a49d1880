/*
 * Calls the particle classes directly, without the service. Each test builds a system on a 32 by
 * 32 region, ticks it until enough particles live and places particles by hand. It then checks
 * scales, push speeds, their decay and removal against fixed numbers.
 */
package com.live.wallpaper.christmas201;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the particle classes, called as the wallpaper calls them. */
@RunWith(RobolectricTestRunner.class)
public class ParticlesTest {
	static final TextureRegion REGION = new TextureRegion(null, 0, 0, 32, 32);
	static final VertexBufferObjectManager VBOM = new VertexBufferObjectManager();

	/** Ticks until at least count particles live. */
	static <T extends BatchedSpriteParticleSystem> T spawn(T layer, int count) {
		// Never ends if the system cannot reach count, for example with a capacity below count or
		// a zero spawn rate.
		while (layer.getParticlesAlive() < count) {
			layer.onUpdate(0.1f);
		}
		return layer;
	}

	static UncoloredSprite at(Particle<UncoloredSprite> particle, float x, float y) {
		particle.getEntity().setPosition(x, y);
		return particle.getEntity();
	}

	@Test
	public void lightScaleFollowsScreenHeight() {
		// Each row is a screen height and its allowed scale range: 800 gives 0.01 to 0.7, 1920
		// gives 0.7 to 1.15, 2400 gives 1.15 to 1.3.
		float[][] tiers = { { 800, 0.01f, 0.7f }, { 1920, 0.7f, 1.15f }, { 2400, 1.15f, 1.3f } };
		for (float[] tier : tiers) {
			ParticleLight light = spawn(new ParticleLight(20, 0, 1080, tier[0], REGION, VBOM, Color.WHITE), 20);
			for (Particle<UncoloredSprite> p : light.getParticles()) {
				float scale = p.getEntity().getScaleX();
				assertTrue(tier[0] + ": " + scale, scale >= tier[1] && scale <= tier[2]);
			}
		}
	}

	@Test
	public void lightTouchPushesOnlyNearParticlesThenTheyStop() {
		ParticleLight light = spawn(new ParticleLight(50, 0, 1080, 1920, REGION, VBOM, Color.WHITE), 3);
		Particle<UncoloredSprite>[] particles = light.getParticles();
		// Scale 1 keeps size fixed, so only position decides the push.
		at(particles[0], 500, 500).setScale(1);
		at(particles[1], 520, 500).setScale(1);
		at(particles[2], 600, 500).setScale(1);
		light.touch(510, 500);
		assertEquals(3, particles[0].scater_speed_x, 0);
		assertEquals(-3, particles[1].scater_speed_x, 0);
		assertEquals(0, particles[2].scater_speed_x, 0);

		// The ticks pass zero seconds, so the speed must decay per update, not per second; the
		// particle stops near 612.
		for (int i = 0; i < 100; i++) {
			light.onUpdate(0);
		}
		assertEquals(0, particles[0].scater_speed_x, 0);
		assertEquals(612, particles[0].getEntity().getX(), 3);
	}

	@Test
	public void snowTouchPushesEveryFlakeAwayClamped() {
		ParticleSnowflakes snow = spawn(new ParticleSnowflakes(0, 1080, 1920, 10, REGION, VBOM, 10, 600, 540, 500), 3);
		Particle<UncoloredSprite>[] flakes = snow.getParticles();
		at(flakes[0], 600, 450);
		at(flakes[1], 500 - 3000, 500 - 4000);
		snow.touch(500, 500);
		assertEquals(1, flakes[0].scater_speed_x, 0);
		assertEquals(-0.894f, flakes[0].scater_speed_y, 0.001f);
		assertEquals(-0.2f, flakes[1].scater_speed_x, 0.001f);
		assertEquals(-0.02f, flakes[1].scater_speed_y, 0.001f);

		// One update takes 1 to 0.99 and -0.02 to -0.01, which reaches 0 on the next.
		snow.onUpdate(0);
		assertEquals(0.99f, flakes[0].scater_speed_x, 0.001f);
		assertEquals(-0.01f, flakes[1].scater_speed_y, 0.001f);
		snow.onUpdate(0);
		assertEquals(0, flakes[1].scater_speed_y, 0);

		int alive = snow.getParticlesAlive();
		// One pixel below the 1920 screen height, so the next update must remove it.
		at(snow.getParticles()[2], 540, 1921);
		snow.onUpdate(0);
		assertEquals(alive - 1, snow.getParticlesAlive());
	}

	@Test
	public void sunRaysPulseAndDropPastTheRightEdge() {
		ParticleSunRays rays = new ParticleSunRays(100, 0, REGION, VBOM);
		int seen = 0;
		// Ninety seconds at 60 updates a second; every ray keeps alpha within 0 to 0.29, give or
		// take 0.011, and x under 155.
		for (int i = 0; i < 60 * 90; i++) {
			rays.onUpdate(1 / 60f);
			for (int r = 0; r < rays.getParticlesAlive(); r++) {
				UncoloredSprite ray = rays.getParticles()[r].getEntity();
				assertTrue(ray.getAlpha() >= -0.011f && ray.getAlpha() <= 0.291f);
				assertTrue(ray.getX() < 150 + 5);
				seen++;
			}
		}
		assertTrue(seen > 0 && rays.getParticlesAlive() < 20);
	}
}
