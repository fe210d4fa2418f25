package com.evsarex.framework.util;

/**
 * Rectangle tests.
 */
public final class Geometry {
	private Geometry() {
	}

	/** Whether rectangle (x1, y1, w1, h1) overlaps rectangle (x2, y2, w2, h2). */
	public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// Strict comparisons: rectangles that only touch, like x1 0, w1 10 and x2 10, do not
		// intersect.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
}
