package com.evsarex.CIL.effect.particle;

/**
 * What a particle effect is played on; the effect follows its position.
 */
public interface EffectOwner {
	int getX();

	int getY();
}
