package com.evsarex.platform.postprocess.filters;

/**
 * How many samples a radial pass takes per pixel.
 */
public enum Quality {
	/**
	 * The sample count is compiled into the radial shader; more samples cost more per pixel.
	 */
	VeryHigh(16), Low(4);

	public final int samples;

	private Quality(int samples) {
		this.samples = samples;
	}
}
