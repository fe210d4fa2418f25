package com.evsarex.platform.postprocess.effects;

/**
 * Darkens the whole frame towards black by a fixed amount.
 */
public final class FadeEffect extends ShaderEffect {

	/**
	 * Fixed and without a setter, so every fade uses this same amount.
	 */
	private final float amount = 0.5F;

	public FadeEffect() {
		super("fade", "");
	}

	@Override
	public final void update() {
		program.bind();
		program.setUniformf("u_amount", amount);
	}
}
