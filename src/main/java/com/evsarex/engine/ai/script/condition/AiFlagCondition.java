/*
 * Passes when the target's isActive result equals the boolean read from the script, so expected
 * false tests for an inactive target.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiTargetCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class AiFlagCondition extends AiTargetCondition {
    private boolean expected;

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: target id, then the expected boolean.
        this.targetId = dataInputStream.readShort();
        this.expected = dataInputStream.readBoolean();
    }

    @Override // com.evsarex.engine.ai.script.AiTargetCondition
    protected final boolean matches(Actor actor) {
        return actor.isActive() == this.expected;
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
