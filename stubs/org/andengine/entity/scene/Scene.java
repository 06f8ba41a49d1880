/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;

public class Scene extends Entity {
}
