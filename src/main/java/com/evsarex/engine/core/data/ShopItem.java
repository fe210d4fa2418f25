package com.evsarex.engine.core.data;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.animation.Resource;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.engine.data.DataElement;
import com.evsarex.framework.ui.Drawable;
import com.evsarex.framework.ui.SpriteFrame;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An item a shop list offers: its name (a text id) and its price. Its icon has no art: a solid
 * square stands in for it.
 * Stream: int name text id, int price.
 */
public final class ShopItem implements DataElement, Drawable {
	public static final int ICON_SIZE = 24;
	private int nameId;
	private int price;

	@Override
	public DataElement readFrom(DataInputStream in) throws IOException {
		// Name id is read before price; swapping these reads would mix the two fields.
		this.nameId = in.readInt();
		this.price = in.readInt();
		return this;
	}

	public String getName() {
		// The text is looked up on each call; nothing is cached here.
		return GameEngine.getInstance().getText(this.nameId);
	}

	public int getPrice() {
		return this.price;
	}

	@Override
	public void draw(Graphics graphics, SpriteFrame frame, int left, int top, float xp, float yp) {
		graphics.setColor(0xff30a050);
		// The 24-pixel square is scaled by the draw factors and truncated, so at xp 1.3 it is 31
		// wide.
		graphics.fillRect(left, top, (int) (ICON_SIZE * xp), (int) (ICON_SIZE * yp));
	}

	@Override
	public boolean isComplete() {
		return false;
	}

	@Override
	public Resource getFrameData() {
		return null;
	}

	@Override
	public void dispose() {
	}
}
