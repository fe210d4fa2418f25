package com.evsarex.engine.core.data;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.animation.Resource;
import com.evsarex.framework.ui.Drawable;
import com.evsarex.framework.ui.SpriteFrame;

/**
 * What every shop entry paints over its item's icon: a frame around the icon. There is no art
 * for it: an outlined square stands in.
 */
public final class ShopPainter implements Drawable {
	@Override
	public void draw(Graphics graphics, SpriteFrame frame, int left, int top, float xp, float yp) {
		graphics.setColor(0xffe0c040);
		// This uses the same size and truncation as ShopItem's square, so the outline lands
		// exactly on the icon's edge.
		graphics.drawRect(left, top, (int) (ShopItem.ICON_SIZE * xp), (int) (ShopItem.ICON_SIZE * yp));
	}

	@Override
	public boolean isComplete() {
		return false;
	}

	@Override
	public Resource getFrameData() {
		return null;
	}
}
