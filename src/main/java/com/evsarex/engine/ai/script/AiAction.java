/*
 * Base for script actions: load reads parameters from the rule stream, execute runs the action for
 * an actor, and dispose drops the cached subject.
 */
package com.evsarex.engine.ai.script;

import com.evsarex.engine.ai.scene.unit.Actor;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AiAction extends AiEntry {
    protected Actor subject;

    /**
     * Returning 1 makes AiRule.runActions skip the rule's remaining actions.
     */
    public abstract int execute(Actor actor);

    public abstract void load(DataInputStream dataInputStream) throws IOException;

    @Override // com.evsarex.engine.ai.script.AiNode, com.evsarex.CIL.system.IDisposable
    public void dispose() {
        this.subject = null;
        super.dispose();
    }
}
