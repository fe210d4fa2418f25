package com.evsarex.platform.postprocess.effects;

/**
 * Darkens the edges of the frame; the dark ring breathes slowly with the time.
 */
public final class VignetteEffect extends ShaderEffect {

	private final float aspectX;
	private final float aspectY;
	private final float intensity = 0.6F;
	private float time = 0.0F;

	public VignetteEffect(int width, int height) {
		super("vignette", "");
		// The longer side spans 1, so the vignette stays round.
		float longer = Math.max(width, height);
		// The longer side becomes 1: 800 by 600 gives 1.0 and 0.75.
		aspectX = width / longer;
		aspectY = height / longer;
	}

	/**
	 * Seconds since the game started.
	 */
	public final void setTime(float time) {
		// Only stored here; it reaches the shader on the next update.
		this.time = time;
	}

	@Override
	public final void update() {
		program.bind();
		program.setUniformf("u_aspect", aspectX, aspectY);
		program.setUniformf("u_intensity", intensity);
		program.setUniformf("u_time", time);
	}
}
