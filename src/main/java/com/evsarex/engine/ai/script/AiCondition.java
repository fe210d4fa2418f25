/*
 * Base for script conditions: load reads parameters from the rule stream, test answers for one
 * actor, and dispose clears the cached subject after the parent cleanup.
 */
package com.evsarex.engine.ai.script;

import com.evsarex.engine.ai.scene.unit.Actor;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AiCondition extends AiEntry {
    protected Actor subject;

    public abstract void load(DataInputStream dataInputStream) throws IOException;

    public abstract boolean test(Actor actor);

    @Override // com.evsarex.engine.ai.script.AiNode, com.evsarex.CIL.system.IDisposable
    public void dispose() {
        super.dispose();
        this.subject = null;
    }
}
