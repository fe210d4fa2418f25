/*
 * Base for scenes with enter, update and exit hooks; render forwards to the InventoryProvider
 * given through setScene.
 */
package com.evsarex.engine.shop;

import com.evsarex.CIL.runtime.StateWriter;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.ai.scene.InventoryProvider;

public abstract class Scene implements IDisposable {
	protected InventoryProvider scene;
	
	public abstract void onEnter();
	
	public void render(StateWriter stateWriter){
		// Throws NullPointerException if setScene has not been called first.
		this.scene.render(stateWriter);
	}
	
	public final void setScene(InventoryProvider scene){
		this.scene = scene;
	}
	
	public abstract void update();
	
	public abstract void onExit();
}
