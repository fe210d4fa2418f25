package com.evsarex.CIL.effect.particle;

/**
 * What a particle effect is played on; the effect follows its position, given in the coordinates
 * the effect is drawn in.
 */
public interface EffectOwner {
	/**
	 * Read while the effect plays, so a moving owner carries the effect along with it.
	 */
	int getX();

	int getY();

	/** The owner's reference point, which a relative effect leaves out of its position. */
	int getOriginX();

	int getOriginY();
}
