/*
 * Compares one of the target's variables, chosen by slot index, with a 32-bit constant under a
 * script operator code.
 */
package com.evsarex.engine.ai.script.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiTargetCondition;
import com.evsarex.framework.util.OperatorUtil;

import java.io.DataInputStream;
import java.io.IOException;

public class AiSlotCondition extends AiTargetCondition {
    private short slot;
    private byte operator;
    private int value;

    @Override // com.evsarex.engine.ai.script.AiCondition
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order: target id, slot, operator code, then a 4-byte value.
        this.targetId = dataInputStream.readShort();
        this.slot = dataInputStream.readShort();
        this.operator = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override // com.evsarex.engine.ai.script.AiTargetCondition
    protected final boolean matches(Actor actor) {
        // slot indexes variables directly, so it must lie within that array.
        return OperatorUtil.compare(actor.variables[this.slot], this.operator, this.value);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString();
    }
}
