package com.evsarex.platform.effect.particle;

import com.evsarex.CIL.effect.particle.ParticleEffect;

/**
 * Loads and copies particle effects. Not joined yet to platform.effect.ParticleEffect, which
 * does that work (the particle issue joins them): until then loading an effect fails.
 */
public final class ParticleFactory {
	private ParticleFactory() {
	}

	public static ParticleEffect load(String path, String texturePrefix) {
		throw new UnsupportedOperationException("particle effects are not joined yet: " + path);
	}

	public static ParticleEffect copy(ParticleEffect effect) {
		throw new UnsupportedOperationException("particle effects are not joined yet");
	}
}
