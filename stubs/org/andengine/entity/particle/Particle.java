/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle;

import org.andengine.entity.Entity;

/** One particle: its entity, motion and lifetime, and the fields this project keeps on it. */
public class Particle<T extends Entity> {
	private final T mEntity;
	private float mLifeTime, mExpireTime = -1;
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;
	private boolean mExpired;

	public float scater_speed_x, scater_speed_y, valuef1;
	public boolean valueb1, alphaincrement;

	public Particle(T pEntity) {
		mEntity = pEntity;
	}

	public T getEntity() {
		return mEntity;
	}

	public float getLifeTime() {
		return mLifeTime;
	}

	public boolean isExpired() {
		return mExpired;
	}

	public void setExpired(boolean pExpired) {
		mExpired = pExpired;
	}

	public void setExpireTime(float pExpireTime) {
		mExpireTime = pExpireTime;
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public void setAcceleration(float pAccelerationX, float pAccelerationY) {
		mAccelerationX = pAccelerationX;
		mAccelerationY = pAccelerationY;
	}

	void onUpdate(float pSecondsElapsed) {
		mLifeTime += pSecondsElapsed;
		mVelocityX += mAccelerationX * pSecondsElapsed;
		mVelocityY += mAccelerationY * pSecondsElapsed;
		mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed,
				mEntity.getY() + mVelocityY * pSecondsElapsed);
		// An expire time of 0 never expires here; AndEngine only treats -1 as never.
		if (mExpireTime > 0 && mLifeTime > mExpireTime) {
			mExpired = true;
		}
	}
}
