package com.evsarex.engine.data;

/**
 * A kind of goods the player holds, and how many.
 */
public final class GoodsItem {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
