package com.evsarex.engine.task;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.ai.scene.unit.Actor;

/**
 * Told of a task's ticks, of its progress on an actor and of its end.
 */
public abstract class TaskListener implements IDisposable {
	/**
	 * Implementers also answer dispose, from IDisposable.
	 */
	public abstract void onComplete();

	public abstract void onTick(int tick);

	public abstract void onProgress(int tick, Actor actor);
}
