package com.evsarex.CIL.effect.particle;

/**
 * Told when a particle effect played on an owner has finished.
 */
public interface ParticleEffectListener {
	/**
	 * The owner is passed as well, so one listener can serve effects on several owners.
	 */
	void onFinished(EffectOwner owner, ParticleEffect effect);
}
