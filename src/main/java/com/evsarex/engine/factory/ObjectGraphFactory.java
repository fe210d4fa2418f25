/*
 * Builds a fixed set of fourteen engine modules and wires them together. getChildren creates one
 * module for each entry of observerClasses, in that order. setChildren then links them by calling
 * addObserver on elements picked by position, so it expects exactly the array layout that
 * getChildren produces. dispose drops the class list, after which getChildren throws
 * NullPointerException.
 */
package com.evsarex.engine.factory;

import com.evsarex.engine.ai.AiBase;
import com.evsarex.engine.ai.AiContainer;
import com.evsarex.engine.ai.script.AiManager;
import com.evsarex.engine.animation.ResourceManager;
import com.evsarex.engine.data.GameDataAddin;
import com.evsarex.engine.ai.frame.FrameContext;
import com.evsarex.engine.ai.guide.GuideManager;
import com.evsarex.engine.core.inventory.InventoryHost;
import com.evsarex.engine.ai.particle.ParticleEffectLibrary;
import com.evsarex.engine.ai.path.PathLibrary;
import com.evsarex.engine.script.ScriptRunner;
import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.core.sound.SoundManager;
import com.evsarex.engine.core.sprite.SpriteLayer;
import com.evsarex.engine.core.timer.TimerManager;
import com.evsarex.engine.widget.UIManager;

public final class ObjectGraphFactory implements AiContainer {
	/**
	 * Position matters, because setChildren addresses modules by index: index 6 is the
	 * InventoryHost and index 2 is the UIManager. Reordering this list rewires different modules.
	 */
	private Class[] observerClasses = new Class[] {TimerManager.class,
												   ResourceManager.class,
												   UIManager.class, SpriteLayer.class,
												   GameDataAddin.class, ScriptRunner.class,
												   InventoryHost.class, AiManager.class,
												   PathLibrary.class, FrameContext.class,
												   UiScriptEngine.class, SoundManager.class,
												   ParticleEffectLibrary.class, GuideManager.class};
	
	public ObjectGraphFactory() {
	}

	// Links the modules as observers of each other, by their index in observerClasses
	@Override
	public final void setChildren(AiBase [] contents){
		// InventoryHost (index 6) is passed as the argument to seven modules, UIManager (2) to
		// four and GuideManager (13) to two. TimerManager (0) and SoundManager (11) appear in no
		// call. A null element in a receiving position throws NullPointerException here.
		contents[7].addObserver(contents[6]);
		contents[3].addObserver(contents[6]);
		contents[8].addObserver(contents[6]);
		contents[5].addObserver(contents[6]);
		contents[9].addObserver(contents[6]);
		contents[1].addObserver(contents[6]);
		contents[12].addObserver(contents[6]);
		contents[1].addObserver(contents[4]);
		contents[6].addObserver(contents[9]);
		contents[13].addObserver(contents[2]);
		contents[1].addObserver(contents[2]);
		contents[10].addObserver(contents[2]);
		contents[12].addObserver(contents[2]);
		contents[2].addObserver(contents[13]);
		contents[10].addObserver(contents[13]);
	}
	
	@Override
	public final AiBase [] getChildren(){
		AiBase[] children = new AiBase[this.observerClasses.length];

		// Each call makes new instances, so calling getChildren again yields a separate, unlinked
		// set of modules.
		for (int i = 0; i < this.observerClasses.length; ++i) {
			Class childClass = this.observerClasses[i];
			try {
				// Only InstantiationException and IllegalAccessException are caught. A module that
				// fails in either way leaves null in its slot, and the loop carries on with the
				// rest.
				children[i] = (AiBase) childClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return children;
	}

	@Override
	public final void dispose() {
		this.observerClasses = null;
	}
}
