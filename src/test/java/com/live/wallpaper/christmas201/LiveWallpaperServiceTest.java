/*
 * Drives the wallpaper service through Robolectric as a host would. start() sets up the service,
 * opens its engine through StartWallpaper.start and opens its preferences. Each test then sends
 * touches or surface changes to that engine, commits preference edits and moves time on with
 * StartWallpaper.frames. The helpers read results back from the service's fields, such as scene
 * children in drawing order and the asset or gradient behind a texture region.
 */
package com.live.wallpaper.christmas201;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each job of the running wallpaper, driven as the host drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveWallpaperServiceTest {
	LiveWallpaperService service;
	/**
	 * Touches and surface changes go to this engine, as they would from the host.
	 */
	WallpaperService.Engine engine;
	SharedPreferences prefs;

	@Before
	public void start() {
		// Both colour flags are static, so they outlive one test's service; clearing them first
		// makes every test start alike.
		LiveWallpaperService.m_pref_particle_color = false;
		LiveWallpaperService.m_pref_touch_color = false;
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = StartWallpaper.start(service);
		prefs = service.getSharedPreferences(service.SHARED_PREFS_NAME, 0);
	}

	static Object shown(ITextureRegion region) {
		// The region must be a TextureRegion; its source says which asset or decorator fills it.
		return ((TextureRegion) region).getSource();
	}

	static String asset(ITextureRegion region) {
		// Throws ClassCastException for a region filled by another kind of source, such as the
		// gradient.
		return ((AssetBitmapTextureAtlasSource) shown(region)).assetPath;
	}

	LinearGradientFillBitmapTextureAtlasSourceDecorator tint() {
		return (LinearGradientFillBitmapTextureAtlasSourceDecorator) shown(service.sprite_gradient.getTextureRegion());
	}

	List<Entity> scene() {
		// A fresh copy, so a snapshot taken before a change can be compared with one taken after.
		List<Entity> children = new ArrayList<Entity>();
		Entity scene = service.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			children.add(scene.getChildByIndex(i));
		}
		return children;
	}

	void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static List<Particle<UncoloredSprite>> live(BatchedSpriteParticleSystem layer) {
		// Only the first getParticlesAlive() slots are live; the sublist is backed by the array,
		// so take it again after ticks.
		return java.util.Arrays.asList(layer.getParticles()).subList(0, layer.getParticlesAlive());
	}

	@Test
	public void registeredAsWallpaperAndStartsWithItsScene() {
		// Finds the service by the wallpaper action as a host does, and expects exactly one,
		// guarded by BIND_WALLPAPER.
		List<ResolveInfo> found = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(LiveWallpaperService.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		assertTrue(found.get(0).serviceInfo.metaData.containsKey(WallpaperService.SERVICE_META_DATA));

		// Compared in order, which is the drawing order: background first, touch effect last and
		// on top.
		assertEquals(List.of(service.sprite_background, service.pl1, service.pl2, service.pl3, service.pl4,
				service.sprite_gradient, service.sprite_globe_obj, service.particlSnowflake,
				service.sprite_globe, service.touchEffect), scene());
		assertEquals("gfx/background.jpg", asset(service.sprite_background.getTextureRegion()));
		assertEquals("gfx/globe2.png", asset(service.sprite_globe.getTextureRegion()));
		// 360 dp at xxhdpi, 3 px per dp, is 1080 px; the globe must fill that width.
		assertEquals(1080, service.sprite_globe.getWidth(), 0.5f);
	}

	@Test
	public void framesBringLightsAndFallingSnow() {
		StartWallpaper.frames(3);
		BatchedSpriteParticleSystem snow = service.particlSnowflake;
		for (BatchedSpriteParticleSystem layer : List.of(service.pl1, service.pl2, service.pl3, service.pl4, snow)) {
			assertTrue(layer.getParticlesAlive() > 0);
		}
		for (ParticleLight layer : List.of(service.pl1, service.pl2, service.pl3)) {
			for (Particle<UncoloredSprite> p : live(layer)) {
				assertTrue(p.getEntity().getAlpha() >= 0.25f && p.getEntity().getAlpha() <= 0.7f);
			}
		}
		// The newest flake has the least lifetime, so it is still near where flakes appear: 1920 /
		// 20 = 96 px below the object sprite's top.
		Particle<UncoloredSprite> newest = live(snow).stream()
				.min((a, b) -> Float.compare(a.getLifeTime(), b.getLifeTime())).get();
		float top = service.sprite_globe_obj.getY() + 1920 / 20;
		assertEquals(top, newest.getEntity().getY(), 21);
		float y = newest.getEntity().getY();
		StartWallpaper.frames(1);
		assertTrue(newest.getEntity().getY() > y + 7);

		// Six seconds on, no live flake may be older than about six seconds or lower than y 1925.
		StartWallpaper.frames(6);
		for (Particle<UncoloredSprite> p : live(snow)) {
			assertTrue(p.getLifeTime() <= 6.05f);
			assertTrue(p.getEntity().getY() <= 1920 + 5);
		}
	}

	@Test
	public void touchPushesLightsAndShowsTheShine() {
		StartWallpaper.frames(1);
		TouchShine shine = (TouchShine) service.touchEffect;
		assertEquals(0, shine.shine.getAlpha(), 0);
		Particle<UncoloredSprite> pushed = service.pl1.getParticles()[0];
		// One pixel left of the touch, its scater_speed_x must be 3 at once, between 0 and 3 half
		// a second later, and 0 by two seconds.
		pushed.getEntity().setPosition(540, 960);
		touch(MotionEvent.ACTION_DOWN, 541, 1920 - 960);
		assertEquals(3, pushed.scater_speed_x, 0);
		StartWallpaper.frames(0.5);
		assertTrue(pushed.scater_speed_x > 0 && pushed.scater_speed_x < 3);
		StartWallpaper.frames(1.5);
		assertEquals(0, pushed.scater_speed_x, 0);

		prefs.edit().putBoolean("scroll", false).commit();
		service.pl2.getParticles()[0].getEntity().setPosition(540, 960);
		touch(MotionEvent.ACTION_DOWN, 541, 1920 - 960);
		assertEquals(0, service.pl2.getParticles()[0].scater_speed_x, 0);

		// A new touch colour must replace the touch effect within a 50 ms frame, so the test
		// fetches the new one.
		prefs.edit().putInt("touch_color", Color.rgb(255, 0, 0)).commit();
		StartWallpaper.frames(0.05);
		assertNotSame(shine, service.touchEffect);
		shine = (TouchShine) service.touchEffect;
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		Sprite sprite = shine.shine;
		// Centred on the touch, opaque, red 255/256 with no green or blue, and faded out by one
		// second.
		assertEquals(300, sprite.getX() + sprite.getWidth() / 2, 0.01f);
		assertEquals(400, sprite.getY() + sprite.getHeight() / 2, 0.01f);
		assertEquals(1, sprite.getAlpha(), 0);
		assertEquals(255 / 256f, sprite.getRed(), 0.001f);
		assertEquals(0, sprite.getGreen() + sprite.getBlue(), 0);
		StartWallpaper.frames(1);
		assertEquals(0, sprite.getAlpha(), 0);
	}

	@Test
	public void swipeAsksTheCameraToMoveAQuarterScreenWithinItsBounds() {
		SmoothCamera camera = service.getEngine().getCamera();
		camera.setBoundsEnabled(false);
		touch(MotionEvent.ACTION_DOWN, 500, 500);
		// After a 10 px drag left the centre must stay at 540, half of 1080; once the drag reaches
		// 110 px it moves to 810, which is 540 plus a quarter of 1080.
		touch(MotionEvent.ACTION_MOVE, 490, 500);
		StartWallpaper.frames(5);
		assertEquals(540, camera.getCenterX(), 0);
		touch(MotionEvent.ACTION_MOVE, 390, 500);
		StartWallpaper.frames(5);
		assertEquals(810, camera.getCenterX(), 0);

		// With bounds on, one frame brings it back to 540, so the service's bounds leave the view
		// no sideways room.
		camera.setBoundsEnabled(true);
		StartWallpaper.frames(0.05);
		assertEquals(540, camera.getCenterX(), 0);
	}

	@Test
	public void settingsRebuildWhatTheyChange() throws InterruptedException {
		// Each row is a backPref value and the colour pair it selects; -1 gives the same pair as
		// 16.
		int[][] pairs = { { 0, service.from_color1, service.to_color1 }, { 15, service.from_color16, service.to_color16 },
				{ 16, service.from_color17, service.to_color17 }, { -1, service.from_color17, service.to_color17 } };
		for (int[] pair : pairs) {
			// Read straight after commit with no frame between, so these changes must apply at
			// once.
			prefs.edit().putString("backPref", "" + pair[0]).commit();
			assertEquals(pair[1], tint().fromColor);
			assertEquals(pair[2], tint().toColor);
		}
		String[] objects = { "o1", "o2", "o3", "o4", "o5" };
		for (int tree = 0; tree < 5; tree++) {
			prefs.edit().putString("treePref", "" + tree).commit();
			assertEquals("gfx/" + objects[tree] + ".png", asset(service.sprite_globe_obj.getTextureRegion()));
		}
		String[] flakes = { "particle2", "particle1", "snow" };
		for (int type = 0; type < 3; type++) {
			// SnowQPref sets the capacity at 200 per step: quality 2, 3 and 4 give 400, 600 and
			// 800.
			prefs.edit().putString("SnowPref", "" + type).putString("SnowQPref", "" + (type + 2)).commit();
			assertEquals("gfx/" + flakes[type] + ".png", asset(service.regionSnowflake));
			assertEquals(200 * (type + 2), service.particlSnowflake.getParticles().length);
			assertTrue(scene().contains(service.particlSnowflake));
		}
		BatchedSpriteParticleSystem snow = service.particlSnowflake;
		prefs.edit().putBoolean("snowOnOffPref", false).commit();
		assertNull(service.particlSnowflake);
		assertFalse(scene().contains(snow));

		ParticleLight light = service.pl1;
		// Colour and intensity apply only after a frame: pl1 is unchanged right after commit, then
		// three new light layers hold 7 particles with green 128/256 = 0.5.
		prefs.edit().putInt("paricle_color", Color.rgb(0, 128, 255)).putInt("intensity", 7).commit();
		assertSame(light, service.pl1);
		StartWallpaper.frames(1);
		assertFalse(scene().contains(light));
		for (ParticleLight layer : List.of(service.pl1, service.pl2, service.pl3)) {
			assertTrue(scene().contains(layer));
			assertEquals(7, layer.getParticles().length);
			UncoloredSprite lit = layer.getParticles()[0].getEntity();
			assertEquals(0.5f, lit.getGreen(), 0);
			assertEquals(255 / 256f, lit.getBlue(), 0);
		}

		prefs.edit().putBoolean("TouchOnOffPref", false).commit();
		StartWallpaper.frames(0.05);
		assertNull(service.touchEffect);
		prefs.edit().putBoolean("TouchOnOffPref", true).commit();
		StartWallpaper.frames(0.05);
		assertTrue(scene().contains(service.touchEffect));

		List<Entity> before = scene();
		Object tint = tint();
		// Rewriting each preference with its current value must change nothing, down to the very
		// tint source.
		prefs.edit().putString("backPref", "-1").putString("treePref", "4").putInt("intensity", 7)
				.putInt("paricle_color", Color.rgb(0, 128, 255)).putBoolean("TouchOnOffPref", true).commit();
		StartWallpaper.frames(0.05);
		assertEquals(before, scene());
		assertSame(tint, tint());

		List<Entity> duringFrame = new ArrayList<Entity>();
		CountDownLatch frameStarted = new CountDownLatch(1);
		// Holds the engine lock for 300 ms as a frame would; the scene read before unlocking must
		// still equal before, so the commit made meanwhile may not alter it under the lock.
		Thread frame = new Thread(() -> {
			service.getEngine().getEngineLock().lock();
			// Counted down only once the lock is held, so the commit below lands inside the frame.
			frameStarted.countDown();
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			duringFrame.addAll(scene());
			service.getEngine().getEngineLock().unlock();
		});
		frame.start();
		frameStarted.await();
		prefs.edit().putString("treePref", "1").putBoolean("snowOnOffPref", true).commit();
		frame.join();
		assertEquals(before, duringFrame);
		assertTrue(scene().contains(service.particlSnowflake));
	}

	@Test
	public void tintIsTheSameWayUpAtStartAsAfterAChange() {
		assertEquals(LinearGradientDirection.TOP_TO_BOTTOM, tint().direction);
		assertEquals(service.from_color11, tint().fromColor);
		prefs.edit().putString("backPref", "3").commit();
		assertEquals(LinearGradientDirection.TOP_TO_BOTTOM, tint().direction);
	}

	@Test
	public void newSurfaceSizeRebuildsTheSceneAndRecentres() {
		ParticleLight light = service.pl1;
		// The same size again must keep the scene; a new size rebuilds it after a frame.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		assertSame(light, service.pl1);

		engine.onSurfaceChanged(null, 0, 720, 1280);
		StartWallpaper.frames(0.05);
		assertFalse(scene().contains(light));
		assertEquals(10, scene().size());
		assertEquals(720, service.sprite_background.getWidth(), 0);
		assertEquals(1280, service.sprite_gradient.getHeight(), 0);
		assertEquals(720, service.sprite_globe.getWidth(), 0.5f);
		SmoothCamera camera = service.getEngine().getCamera();
		// The camera centre is half the new size, (360, 640).
		assertEquals(360, camera.getCenterX(), 0);
		assertEquals(640, camera.getCenterY(), 0);
	}

	@Test
	public void touchScattersTheSnow() {
		StartWallpaper.frames(1);
		// Every live flake must get a nonzero scater_speed_x and a positive scater_speed_y.
		touch(MotionEvent.ACTION_DOWN, 540, 100);
		assertTrue(service.particlSnowflake.getParticlesAlive() > 0);
		for (Particle<UncoloredSprite> flake : live(service.particlSnowflake)) {
			assertTrue(flake.scater_speed_x != 0);
			assertTrue(flake.scater_speed_y > 0);
		}
	}
}
