/*
 * Starts the wallpaper as a device host would and lets it run. start and frames are shared with
 * LiveWallpaperServiceTest. The test method prints each scene child's class, z-index, position,
 * size and live particle count, and checks nothing.
 */
package com.live.wallpaper.christmas201;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The host's part: starts the wallpaper as a device would and prints its scene. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartWallpaper {

	/** Engine, surface created and sized to the display, visible; returns the wallpaper engine. */
	static WallpaperService.Engine start(LiveWallpaperService service) {
		WallpaperService.Engine engine = service.onCreateEngine();
		DisplayMetrics metrics = service.getResources().getDisplayMetrics();
		// Host order: the surface is created, then sized to the display (1080 by 1920 under the
		// test qualifiers), then made visible.
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, metrics.widthPixels, metrics.heightPixels);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static void frames(double seconds) {
		// Advances the main looper's clock by that time and runs what falls due; the cast drops
		// fractions of a millisecond, so 0.05 seconds is 50 ms.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	@Test
	public void start() {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		start(service);
		frames(3);
		Scene scene = service.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity entity = scene.getChildByIndex(i);
			String line = String.format("%-22s z=%-3d at (%.0f, %.0f) size %.0fx%.0f",
					entity.getClass().getSimpleName(), entity.getZIndex(), entity.getX(), entity.getY(),
					entity.getWidth(), entity.getHeight());
			if (entity instanceof BatchedSpriteParticleSystem) {
				line += " live particles " + ((BatchedSpriteParticleSystem) entity).getParticlesAlive();
			}
			System.out.println(line);
		}
	}
}
