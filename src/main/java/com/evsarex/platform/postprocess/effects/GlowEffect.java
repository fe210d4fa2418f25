/*
 * Feeds the shared glow program the texel size of a width-by-height frame, such as 1/640 by 1/360,
 * along with a fixed threshold and intensity each time update binds it.
 */
package com.evsarex.platform.postprocess.effects;

/**
 * Bright parts of the frame spill light onto their surroundings.
 */
public final class GlowEffect extends ShaderEffect {

	private final float texelX;
	private final float texelY;
	private final float threshold = 0.6F;
	private final float intensity = 1.0F;

	public GlowEffect(int width, int height) {
		super("glow", "");
		texelX = 1.0F / width;
		texelY = 1.0F / height;
	}

	@Override
	public final void update() {
		program.bind();
		program.setUniformf("u_texel", texelX, texelY);
		program.setUniformf("u_threshold", threshold);
		program.setUniformf("u_intensity", intensity);
	}
}
