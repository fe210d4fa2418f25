/*
 * Event handler that ignores its sender and event and, on every call, passes result code 1 to
 * GameEngine.getInstance().handleResult.
 */
package com.evsarex.engine.shop;

import com.evsarex.engine.core.GameEngine;
import com.evsarex.framework.ui.VariableEvent;
import com.evsarex.framework.ui.VariableEventHandler;

final class DialogCallback extends VariableEventHandler {
	final DialogPage owner;
	
	DialogCallback(DialogPage dialogPage){
		super();
		this.owner = dialogPage;
	}
	
	@Override
	public final void handle(Object sender, VariableEvent e){
		GameEngine.getInstance().handleResult(1);
	}
}
