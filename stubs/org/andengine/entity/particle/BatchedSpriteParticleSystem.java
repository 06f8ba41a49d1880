/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Spawns particles at the emitter at a rate between the minimum and maximum per second, up to the
 * maximum count; mParticles[0 .. mParticlesAlive-1] are the live ones.
 */
public class BatchedSpriteParticleSystem extends Entity {
	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> mParticleInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> mParticleModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private final float[] mPosition = new float[2];
	private float mParticlesDueToSpawn;

	protected final Particle<UncoloredSprite>[] mParticles;
	protected int mParticlesAlive;

	@SuppressWarnings("unchecked")
	public BatchedSpriteParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum,
			float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		mParticleEmitter = pParticleEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticles = new Particle[pParticlesMaximum];
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public int getParticlesAlive() {
		return mParticlesAlive;
	}

	public Particle<UncoloredSprite>[] getParticles() {
		return mParticles;
	}

	public void addParticleInitializer(IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier<UncoloredSprite> pParticleModifier) {
		mParticleModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = mParticlesAlive - 1; i >= 0; i--) {
			Particle<UncoloredSprite> particle = mParticles[i];
			for (IParticleModifier<UncoloredSprite> modifier : mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
			particle.onUpdate(pSecondsElapsed);
			if (particle.isExpired()) {
				mParticlesAlive--;
				mParticles[i] = mParticles[mParticlesAlive];
				// AndEngine parks the dead particle in the freed slot for reuse; here the slot is
				// cleared.
				mParticles[mParticlesAlive] = null;
			}
		}
		mParticlesDueToSpawn += MathUtils.random(mRateMinimum, mRateMaximum) * pSecondsElapsed;
		int count = Math.min(mParticles.length - mParticlesAlive, (int) mParticlesDueToSpawn);
		mParticlesDueToSpawn -= count;
		for (int i = 0; i < count; i++) {
			spawnParticle();
		}
	}

	private void spawnParticle() {
		mParticleEmitter.getPositionOffset(mPosition);
		// A new particle and sprite each spawn; AndEngine reuses the particle left in the slot,
		// resetting it.
		Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(
				mPosition[0], mPosition[1], mTextureRegion, mVertexBufferObjectManager));
		for (IParticleInitializer<UncoloredSprite> initializer : mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (IParticleModifier<UncoloredSprite> modifier : mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		mParticles[mParticlesAlive++] = particle;
	}
}
