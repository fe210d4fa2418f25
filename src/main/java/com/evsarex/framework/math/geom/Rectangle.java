/*
 * Holds a mutable box whose bounds anyone can set, and answers containment, far edges and moves.
 */
package com.evsarex.framework.math.geom;

/**
 * A rectangle with public bounds.
 */
public class Rectangle {
	public static final Rectangle EMPTY = new Rectangle();

	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public boolean contains(int px, int py) {
		// Left and top edges are inside, right and bottom are not: with x 0 and width 10, px 0
		// counts and px 10 does not.
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public void copyBoundsTo(Rectangle r) {
		r.x = x;
		r.y = y;
		r.width = width;
		r.height = height;
	}
}
