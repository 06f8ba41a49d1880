/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.engine;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Each tick updates the update handlers, the scene and the camera with the seconds elapsed,
 * holding the engine lock.
 */
public class Engine {
	private final SmoothCamera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ReentrantLock mEngineLock = new ReentrantLock();
	private Scene mScene;

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public SmoothCamera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public ReentrantLock getEngineLock() {
		return mEngineLock;
	}

	public void onUpdate(float pSecondsElapsed) {
		mEngineLock.lock();
		for (IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
		mEngineLock.unlock();
	}
}
