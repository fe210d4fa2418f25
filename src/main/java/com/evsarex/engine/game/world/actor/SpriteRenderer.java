package com.evsarex.engine.game.world.actor;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.framework.ui.SpriteFrame;

/**
 * What draws an actor's sprite inside a control.
 */
public interface SpriteRenderer {
	void draw(Graphics g, SpriteFrame frame, int x, int y, float scaleX, float scaleY, boolean mirror);
}
