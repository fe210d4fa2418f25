package com.evsarex.CIL.effect.particle;

import com.evsarex.CIL.graphics.Graphics;

/**
 * A particle effect played on an owner (a control or an actor).
 */
public interface ParticleEffect {
	void start();

	void stop();

	void restart();

	void draw(Graphics g);

	boolean isFinished();

	boolean isActive();

	boolean isLooping();

	void setLooping(boolean looping);

	/**
	 * When relative, the owner's origin is left out of the position (see EffectOwner.getOriginX).
	 */
	void setRelative(boolean relative);

	void setPosition(int x, int y);

	void setOwner(EffectOwner owner);

	void setListener(ParticleEffectListener listener);

	ParticleEffectListener getListener();

	/** Gives back an acquired effect that was not played: it stops and can be acquired again. */
	default void release() {
		stop();
	}

	/**
	 * Frees the effect for good; after release, by contrast, the effect can be acquired again.
	 */
	void dispose();
}
