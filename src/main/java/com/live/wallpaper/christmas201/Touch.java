package com.live.wallpaper.christmas201;

import org.andengine.entity.Entity;

/**
 * A touch effect that the scene attaches. _onTouch hands it each touch in scene coordinates.
 */
public abstract class Touch extends Entity {

	/**
	 * TouchShine moves its one shine here, so each touch replaces the last.
	 */
	public abstract void touch(float x, float y);
}
