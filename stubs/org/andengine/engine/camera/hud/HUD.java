/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
