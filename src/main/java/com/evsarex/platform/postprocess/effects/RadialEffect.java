package com.evsarex.platform.postprocess.effects;

import com.evsarex.platform.postprocess.filters.Quality;

/**
 * Radial blur and zoom around an origin: each pixel averages samples taken along the line to the
 * origin. The quality sets the sample count.
 */
public final class RadialEffect extends ShaderEffect {

	private final int width;
	private final int height;
	private float originX = 0.5F;
	private float originY = 0.5F;
	private float strength = 1.0F;
	private float zoom = 0.0F;

	public RadialEffect(int width, int height) {
		// Defaults to Low, which takes 4 samples per pixel.
		this(width, height, Quality.Low);
	}

	public RadialEffect(int width, int height, Quality quality) {
		// The sample count is compiled into the source, so each quality is its own cached program.
		super("radial", "#define SAMPLES " + quality.samples + "\n");
		this.width = width;
		this.height = height;
	}

	/**
	 * Game coordinates, y down; the shader's texture coordinates run y up.
	 */
	public final void setOrigin(int x, int y) {
		// Width 800 and x 200 give 0.25; height 600 and y 150 give 0.75 once y is turned up. Zero
		// sizes give infinite or NaN origins.
		originX = (float) x / width;
		originY = 1.0F - (float) y / height;
	}

	/**
	 * The blur reaches strength percent of the way to the origin.
	 */
	public final void setStrength(float strength) {
		this.strength = strength;
	}

	/**
	 * 0 leaves the size; below 0 magnifies, above 0 shrinks.
	 */
	public final void setZoom(float zoom) {
		this.zoom = zoom;
	}

	@Override
	public final void update() {
		program.bind();
		program.setUniformf("u_origin", originX, originY);
		program.setUniformf("u_strength", strength);
		program.setUniformf("u_zoom", zoom);
	}
}
