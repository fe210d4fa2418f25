/*
 * Mouse handler that turns a widget's mouse events into engine key events: mouse type 1 releases
 * the up key code, type 0 presses the down key code, and other types are ignored.
 */
package com.evsarex.engine.widget;

import com.evsarex.engine.core.GameEngine;
import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;

final class KeyRelay extends MouseArgsHandler {
	final Widget owner;
	final int keyUpCode, keyDownCode;

	KeyRelay(Widget target, int up, int down) {
		owner = target;
		keyUpCode = up;
		keyDownCode = down;
	}

	@Override
	public final void handle(Object source, MouseEventArgs e) {
		switch (e.getMouseType()) {
		case 1:
			GameEngine.getInstance().keyReleased(keyUpCode);
			break;
		case 0:
			GameEngine.getInstance().keyPressed(keyDownCode);
			break;
		}
	}
}
