/*
 * Base for tasks attached to an Actor, carrying a priority and an optional completion callback.
 */
package com.evsarex.engine.script;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.ai.scene.unit.Actor;

/**
 * 脚本执行任务基类
 *
 */
public abstract class ScriptTask implements IDisposable {
    public Callback callback;
    public short priority;


    public abstract void apply(Actor owner);

    /**
     * Stores the callback, registers this task on the actor, and sets flag 8192 on it.
     */
    public void start(Actor owner, Callback callback) {
        this.callback = callback;
        owner.setScriptTask(this);
        owner.setFlag(8192);
    }

    @Override
    public void dispose() {
        this.callback = null;
    }
}
