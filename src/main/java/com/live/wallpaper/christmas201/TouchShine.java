package com.live.wallpaper.christmas201;

import android.graphics.Color;
import android.opengl.GLES20;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A shine, tinted with the touch colour, centred on the touched point. It fades out and is gone;
 * nothing shows before the first touch.
 */
public class TouchShine extends Touch {
	// Alpha lost per second, so a shine fades out in half a second.
	final float FADE = 2f;

	Sprite shine;

	public TouchShine(float screenWidth, ITextureRegion region,
			VertexBufferObjectManager pVertexBufferObjectManager, int color) {
		// The shine is a fifth of the screen width across, 216 px on a 1080-wide screen.
		float size = screenWidth / 5f;
		shine = new Sprite(0, 0, size, size, region, pVertexBufferObjectManager);
		// Additive blending: the shine brightens what lies under it instead of covering it.
		shine.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		// Channels 0..255 are divided by 256, as the light particles do.
		shine.setColor(Color.red(color) / 256f, Color.green(color) / 256f,
				Color.blue(color) / 256f);
		shine.setAlpha(0);
		attachChild(shine);
	}

	@Override
	public void touch(float x, float y) {
		// Position is the top-left corner, so half the size comes off to centre the shine on the
		// touch.
		shine.setPosition(x - shine.getWidth() / 2, y - shine.getHeight() / 2);
		shine.setAlpha(1);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Clamped at zero so alpha never goes negative while no touch comes.
		shine.setAlpha(Math.max(0, shine.getAlpha() - FADE * pSecondsElapsed));
	}
}
