/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/**
 * A camera whose centre approaches the one asked for at its maximum velocity; with bounds enabled
 * the view stays inside them, centred on them where they are smaller than the view.
 */
public class SmoothCamera {
	private float mCenterX, mCenterY, mWidth, mHeight, mTargetCenterX, mTargetCenterY;
	private final float mMaxVelocityX, mMaxVelocityY;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private boolean mBoundsEnabled, mResizeOnSurfaceSizeChanged;
	private HUD mHUD;

	/**
	 * pMaxZoomFactorChange is ignored and there is no zoom; AndEngine's SmoothCamera uses it to
	 * cap how fast the zoom factor changes.
	 */
	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX,
			float pMaxVelocityY, float pMaxZoomFactorChange) {
		mWidth = pWidth;
		mHeight = pHeight;
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		setCenterDirect(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(float pCenterX, float pCenterY) {
		setCenter(pCenterX, pCenterY);
		moveCenter(pCenterX, pCenterY);
	}

	private void moveCenter(float pCenterX, float pCenterY) {
		mCenterX = mBoundsEnabled ? bound(pCenterX, mBoundsXMin, mBoundsXMax, mWidth) : pCenterX;
		mCenterY = mBoundsEnabled ? bound(pCenterY, mBoundsYMin, mBoundsYMax, mHeight) : pCenterY;
	}

	private static float bound(float pCenter, float pMin, float pMax, float pSize) {
		if (pMax - pMin < pSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
		mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
		if (mResizeOnSurfaceSizeChanged) {
			mWidth = pSurfaceWidth;
			mHeight = pSurfaceHeight;
		}
	}

	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
		moveCenter(approach(mCenterX, mTargetCenterX, mMaxVelocityX * pSecondsElapsed),
				approach(mCenterY, mTargetCenterY, mMaxVelocityY * pSecondsElapsed));
	}

	private static float approach(float pFrom, float pTo, float pMaxStep) {
		return pFrom + Math.max(-pMaxStep, Math.min(pMaxStep, pTo - pFrom));
	}
}
